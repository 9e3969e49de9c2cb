package com.raldeno.androidframework;

public final class R {

	public static final class anim {
		public static final int bottom_in = 0x7f040001;
		public static final int bottom_out = 0x7f040002;
		public static final int progresscrl = 0x7f040003;
	}

	public static final class array {
		public static final int deleteCopy = 0x7f060000;
		public static final int longCopy = 0x7f060001;
	}

	public static final class attr {
		public static final int border_width = 0x7f010000;
		public static final int border_color = 0x7f010001;
	}


	public static final class color {

		public static final int dark = 0x7f070000;
		public static final int light = 0x7f070001;
		public static final int transparent = 0x7f070002;

		public static final int white = 0x7f070003;
		public static final int black = 0x7f070004;
	}

	public static final class dimen {
		// Padding and margins
		public static final int activity_horizontal_margin = 0x7f080004;


		public static final int progerss_marg = 0x7f080000;
		public static final int progress_width_height = 0x7f080001;
		public static final int progress_text_size = 0x7f080002;
		public static final int sanmiview_text_size = 0x7f080003;
	}

	public static final class drawable {
		public static final int bg_button_dialog_left = 0x7f020014;
		public static final int bg_button_dialog_right = 0x7f020015;

		public static final int cornerbg_white_leftbottom=0x7f020037;;
		public static final int cornerbg_white_press_leftbottom=0x7f020038;
		public static final int cornerbg_white_press_rightbottom=0x7f020039;
		public static final int cornerbg_white_rightbottom=0x7f02003a;
		public static final int cornerbg_white_single=0x7f02003b;
		public static final int cornerbg_white_top=0x7f02003c;




		public static final int email_icon=0x7f02004f;;
		public static final int emoji_00a9=0x7f020050;
		public static final int emoji_00ae=0x7f020051;
		public static final int emoji_1f004=0x7f020052;
		public static final int emoji_1f197=0x7f020053;
		public static final int emoji_1f302=0x7f020054;
		public static final int emoji_1f319=0x7f020055;
		public static final int emoji_1f31f=0x7f020056;
		public static final int emoji_1f334=0x7f020057;
		public static final int emoji_1f339=0x7f020058;
		public static final int emoji_1f340=0x7f020059;
		public static final int emoji_1f349=0x7f02005a;
		public static final int emoji_1f34a=0x7f02005b;
		public static final int emoji_1f34e=0x7f02005c;
		public static final int emoji_1f353=0x7f02005d;
		public static final int emoji_1f354=0x7f02005e;
		public static final int emoji_1f359=0x7f02005f;
		public static final int emoji_1f35a=0x7f020060;
		public static final int emoji_1f35c=0x7f020061;
		public static final int emoji_1f35d=0x7f020062;
		public static final int emoji_1f35e=0x7f020063;
		public static final int emoji_1f35f=0x7f020064;
		public static final int emoji_1f363=0x7f020065;
		public static final int emoji_1f366=0x7f020066;
		public static final int emoji_1f367=0x7f020067;
		public static final int emoji_1f373=0x7f020068;
		public static final int emoji_1f378=0x7f020069;
		public static final int emoji_1f37a=0x7f02006a;
		public static final int emoji_1f37b=0x7f02006b;
		public static final int emoji_1f380=0x7f02006c;
		public static final int emoji_1f382=0x7f02006d;
		public static final int emoji_1f384=0x7f02006e;
		public static final int emoji_1f388=0x7f02006f;
		public static final int emoji_1f389=0x7f020070;
		public static final int emoji_1f3a4=0x7f020071;
		public static final int emoji_1f3a5=0x7f020072;
		public static final int emoji_1f3b0=0x7f020073;
		public static final int emoji_1f3b5=0x7f020074;
		public static final int emoji_1f3b8=0x7f020075;
		public static final int emoji_1f3be=0x7f020076;
		public static final int emoji_1f3c0=0x7f020077;
		public static final int emoji_1f3c6=0x7f020078;
		public static final int emoji_1f3ca=0x7f020079;
		public static final int emoji_1f3e0=0x7f02007a;
		public static final int emoji_1f3e5=0x7f02007b;
		public static final int emoji_1f3e6=0x7f02007c;
		public static final int emoji_1f3e7=0x7f02007d;
		public static final int emoji_1f3e8=0x7f02007e;
		public static final int emoji_1f3ea=0x7f02007f;
		public static final int emoji_1f40d=0x7f020080;
		public static final int emoji_1f40e=0x7f020081;
		public static final int emoji_1f414=0x7f020082;
		public static final int emoji_1f419=0x7f020083;
		public static final int emoji_1f41a=0x7f020084;
		public static final int emoji_1f41b=0x7f020085;
		public static final int emoji_1f420=0x7f020086;
		public static final int emoji_1f424=0x7f020087;
		public static final int emoji_1f427=0x7f020088;
		public static final int emoji_1f428=0x7f020089;
		public static final int emoji_1f42c=0x7f02008a;
		public static final int emoji_1f42d=0x7f02008b;
		public static final int emoji_1f42e=0x7f02008c;
		public static final int emoji_1f42f=0x7f02008d;
		public static final int emoji_1f433=0x7f02008e;
		public static final int emoji_1f435=0x7f02008f;
		public static final int emoji_1f436=0x7f020090;
		public static final int emoji_1f437=0x7f020091;
		public static final int emoji_1f438=0x7f020092;
		public static final int emoji_1f440=0x7f020093;
		public static final int emoji_1f442=0x7f020094;
		public static final int emoji_1f443=0x7f020095;
		public static final int emoji_1f444=0x7f020096;
		public static final int emoji_1f446=0x7f020097;
		public static final int emoji_1f447=0x7f020098;
		public static final int emoji_1f448=0x7f020099;
		public static final int emoji_1f449=0x7f02009a;
		public static final int emoji_1f44a=0x7f02009b;
		public static final int emoji_1f44c=0x7f02009c;
		public static final int emoji_1f44d=0x7f02009d;
		public static final int emoji_1f44e=0x7f02009e;
		public static final int emoji_1f44f=0x7f02009f;
		public static final int emoji_1f451=0x7f0200a0;
		public static final int emoji_1f452=0x7f0200a1;
		public static final int emoji_1f455=0x7f0200a2;
		public static final int emoji_1f457=0x7f0200a3;
		public static final int emoji_1f459=0x7f0200a4;
		public static final int emoji_1f45c=0x7f0200a5;
		public static final int emoji_1f45f=0x7f0200a6;
		public static final int emoji_1f460=0x7f0200a7;
		public static final int emoji_1f462=0x7f0200a8;
		public static final int emoji_1f463=0x7f0200a9;
		public static final int emoji_1f466=0x7f0200aa;
		public static final int emoji_1f467=0x7f0200ab;
		public static final int emoji_1f468=0x7f0200ac;
		public static final int emoji_1f469=0x7f0200ad;
		public static final int emoji_1f47b=0x7f0200ae;
		public static final int emoji_1f47c=0x7f0200af;
		public static final int emoji_1f47e=0x7f0200b0;
		public static final int emoji_1f47f=0x7f0200b1;
		public static final int emoji_1f480=0x7f0200b2;
		public static final int emoji_1f484=0x7f0200b3;
		public static final int emoji_1f488=0x7f0200b4;
		public static final int emoji_1f489=0x7f0200b5;
		public static final int emoji_1f48a=0x7f0200b6;
		public static final int emoji_1f48d=0x7f0200b7;
		public static final int emoji_1f493=0x7f0200b8;
		public static final int emoji_1f494=0x7f0200b9;
		public static final int emoji_1f49d=0x7f0200ba;
		public static final int emoji_1f4a2=0x7f0200bb;
		public static final int emoji_1f4a3=0x7f0200bc;
		public static final int emoji_1f4a4=0x7f0200bd;
		public static final int emoji_1f4a6=0x7f0200be;
		public static final int emoji_1f4a8=0x7f0200bf;
		public static final int emoji_1f4a9=0x7f0200c0;
		public static final int emoji_1f4aa=0x7f0200c1;
		public static final int emoji_1f4b0=0x7f0200c2;
		public static final int emoji_1f4bb=0x7f0200c3;
		public static final int emoji_1f4bf=0x7f0200c4;
		public static final int emoji_1f4de=0x7f0200c5;
		public static final int emoji_1f4e0=0x7f0200c6;
		public static final int emoji_1f4eb=0x7f0200c7;
		public static final int emoji_1f4f1=0x7f0200c8;
		public static final int emoji_1f4f7=0x7f0200c9;
		public static final int emoji_1f511=0x7f0200ca;
		public static final int emoji_1f512=0x7f0200cb;
		public static final int emoji_1f525=0x7f0200cc;
		public static final int emoji_1f52b=0x7f0200cd;
		public static final int emoji_1f601=0x7f0200ce;
		public static final int emoji_1f602=0x7f0200cf;
		public static final int emoji_1f603=0x7f0200d0;
		public static final int emoji_1f604=0x7f0200d1;
		public static final int emoji_1f609=0x7f0200d2;
		public static final int emoji_1f60a=0x7f0200d3;
		public static final int emoji_1f60c=0x7f0200d4;
		public static final int emoji_1f60d=0x7f0200d5;
		public static final int emoji_1f60f=0x7f0200d6;
		public static final int emoji_1f612=0x7f0200d7;
		public static final int emoji_1f613=0x7f0200d8;
		public static final int emoji_1f614=0x7f0200d9;
		public static final int emoji_1f616=0x7f0200da;
		public static final int emoji_1f618=0x7f0200db;
		public static final int emoji_1f61a=0x7f0200dc;
		public static final int emoji_1f61c=0x7f0200dd;
		public static final int emoji_1f61d=0x7f0200de;
		public static final int emoji_1f61e=0x7f0200df;
		public static final int emoji_1f620=0x7f0200e0;
		public static final int emoji_1f621=0x7f0200e1;
		public static final int emoji_1f622=0x7f0200e2;
		public static final int emoji_1f623=0x7f0200e3;
		public static final int emoji_1f628=0x7f0200e4;
		public static final int emoji_1f62a=0x7f0200e5;
		public static final int emoji_1f62d=0x7f0200e6;
		public static final int emoji_1f630=0x7f0200e7;
		public static final int emoji_1f631=0x7f0200e8;
		public static final int emoji_1f632=0x7f0200e9;
		public static final int emoji_1f633=0x7f0200ea;
		public static final int emoji_1f637=0x7f0200eb;
		public static final int emoji_1f64f=0x7f0200ec;
		public static final int emoji_1f680=0x7f0200ed;
		public static final int emoji_1f683=0x7f0200ee;
		public static final int emoji_1f684=0x7f0200ef;
		public static final int emoji_1f691=0x7f0200f0;
		public static final int emoji_1f692=0x7f0200f1;
		public static final int emoji_1f693=0x7f0200f2;
		public static final int emoji_1f697=0x7f0200f3;
		public static final int emoji_1f6a4=0x7f0200f4;
		public static final int emoji_1f6a5=0x7f0200f5;
		public static final int emoji_1f6a7=0x7f0200f6;
		public static final int emoji_1f6ac=0x7f0200f7;
		public static final int emoji_1f6b2=0x7f0200f8;
		public static final int emoji_1f6b9=0x7f0200f9;
		public static final int emoji_1f6ba=0x7f0200fa;
		public static final int emoji_1f6bd=0x7f0200fb;
		public static final int emoji_1f6c0=0x7f0200fc;
		public static final int emoji_2122=0x7f0200fd;
		public static final int emoji_2600=0x7f0200fe;
		public static final int emoji_2601=0x7f0200ff;
		public static final int emoji_2614=0x7f020100;
		public static final int emoji_2615=0x7f020101;
		public static final int emoji_261d=0x7f020102;
		public static final int emoji_263a=0x7f020103;
		public static final int emoji_2663=0x7f020104;
		public static final int emoji_2668=0x7f020105;
		public static final int emoji_26a0=0x7f020106;
		public static final int emoji_26a1=0x7f020107;
		public static final int emoji_26bd=0x7f020108;
		public static final int emoji_26c4=0x7f020109;
		public static final int emoji_26ea=0x7f02010a;
		public static final int emoji_26f5=0x7f02010b;
		public static final int emoji_2708=0x7f02010c;
		public static final int emoji_270a=0x7f02010d;
		public static final int emoji_270b=0x7f02010e;
		public static final int emoji_270c=0x7f02010f;
		public static final int emoji_2728=0x7f020110;
		public static final int emoji_274c=0x7f020111;
		public static final int emoji_2755=0x7f020112;
		public static final int emoji_2b55=0x7f020113;
		public static final int emoji_303d=0x7f020114;
		public static final int emoji_3297=0x7f020115;
		public static final int face_delete_select=0x7f020118;
		public static final int icon_jw_emotion_del_nor=0x7f020140;
		public static final int icon_jw_emotion_del_prs=0x7f020141;
		public static final int icon_jw_face_index_nor=0x7f020142;
		public static final int icon_jw_face_index_prs=0x7f020143;
		public static final int icon_jw_writting_bg=0x7f020144;
		public static final int img_nonetwork=0x7f020148;
		public static final int img_videoplayer_kuaijin_n=0x7f020149;
		public static final int img_videoplayer_kuaijin_p=0x7f02014a;
		public static final int img_videoplayer_kuaitui_n=0x7f02014b;
		public static final int img_videoplayer_kuaitui_p=0x7f02014c;
		public static final int img_videoplayer_last_n=0x7f02014d;
		public static final int img_videoplayer_last_p=0x7f02014e;
		public static final int img_videoplayer_next_n=0x7f02014f;
		public static final int img_videoplayer_next_p=0x7f020150;
		public static final int img_videoplayer_pause=0x7f020151;
		public static final int img_videoplayer_play=0x7f020152;
		public static final int progress=0x7f0201f6;
		public static final int progress_circle=0x7f0201f7;
		public static final int seekbar_style_play=0x7f020214;
		public static final int transparent_background = 0x7f0202f2;
		public static final int videoplayer_kuaijin=0x7f0202bd;
		public static final int videoplayer_kuaitui=0x7f0202be;
		public static final int videoplayer_last=0x7f0202bf;
		public static final int videoplayer_next=0x7f0202c0;
	}

	public static final class id {
		public static final int linAll = 0x7f09023c;
		public static final int TAG = 0x7f090000;
		public static final int TAG_VIEWHOLDER = 0x7f090001;

		public static final int name = 0x7f090173;

		public static final int surfaceview=0x7f09024d;
		public static final int playerlayout=0x7f09024c;
		public static final int control=0x7f09024e;
		public static final int pause=0x7f090250;
		public static final int play=0x7f09024f;
		public static final int kuaijin=0x7f090252;
		public static final int kuaitui=0x7f090251;
		public static final int last=0x7f090253;
		public static final int next=0x7f090254;
		public static final int current=0x7f090255;
		public static final int seekbar=0x7f090256;
		public static final int all=0x7f090257;
		public static final int pbDownload = 0x7f090296;
		public static final int progress=0x7f090258;
		public static final int progress_text=0x7f090259;

		public static final int left=0x7f09029f;
		public static final int right=0x7f0902a0;

		public static final int face_iv=0x7f0902a1;

		public static final int content=0x7f09029e;

		public static final int textview=0x7f090120;

		public static final int waiting_img=0x7f09028b;

		public static final int msg_face_index_view=0x7f0903ad;
		public static final int msg_face_gv=0x7f09037e;
		public static final int face_viewpager=0x7f0903ac;
	}

	public static final class layout {
		public static final int activity_play=0x7f030086;
		public static final int send_msg_tool=0x7f030109;
		public static final int face_item=0x7f0300a9;
		public static final int msg_face_gridview=0x7f0300f5;

		public static final int dialog_progress = 0x7f0300a3;
		public static final int dialog_text = 0x7f0300a6;
		public static final int dialog_with_botton = 0x7f0300a8;
		public static final int listitem_empty = 0x7f0300e3;
		public static final int waiting_layout = 0x7f030112;
	}

	public static final class string {
		public static final int app_name = 0x7f0a0000;
		public static final int progress_on = 0x7f0a0001;
		public static final int video_file_name_format=0x7f0a0002;

	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f0b0000;
		public static final int AppTheme = 0x7f0b0001;
		public static final int dialog = 0x7f0b0002;
		public static final int PopupAnimation = 0x7f0b0003;
	}

	public static final class styleable {
		/**
		 * Attributes that can be used with a CircleImageView.
		 * 
		 * @see #CircleImageView_border_color
		 * @see #CircleImageView_border_width
		 */
		public static final int[] CircleImageView = {
			0x7f010000, 0x7f010001
		};
		/**
		  Index of the border_color attribute in {@link #CircleImageView}.
		 */
		public static final int CircleImageView_border_color = 1;
		/**
		  Index of the border_width attribute in {@link #CircleImageView}.
		 */
		public static final int CircleImageView_border_width = 0;
	};
}
