package com.raldeno.zhenhao.entertainment.bean;

import com.raldeno.zhenhao.marketdistribution.bean.Comment;

/**
 * 评价，与配送商品评价字段相同
 */
public class ETcommentInfo extends Comment {
}
