/*
 * Serializable detail payload for a vote, holding one VoteItem together with a list of Vote
 * entries.
 */
package com.raldeno.zhenhao.districtservice.bean.rep;

import com.raldeno.zhenhao.districtservice.bean.Vote;
import com.raldeno.zhenhao.districtservice.bean.VoteItem;

import java.io.Serializable;
import java.util.ArrayList;

public class DSToupiaoDetailBean implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * The types are crossed against the names: vote holds a VoteItem, while voteItem holds a list
	 * of Vote objects.
	 */
	private VoteItem vote;
	private ArrayList<Vote> voteItem;
	public VoteItem getVote() {
		return vote;
	}
	public void setVote(VoteItem vote) {
		this.vote = vote;
	}
	public ArrayList<Vote> getVoteItem() {
		return voteItem;
	}
	public void setVoteItem(ArrayList<Vote> voteItem) {
		this.voteItem = voteItem;
	}
}
