package com.us.writing;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	public static final class attr {
	}

	public static final class color {
		public static final int background_tab_pressed = 0x7f060000;
		public static final int bg = 0x7f060001;
		public static final int gray = 0x7f060002;
		public static final int lv_press = 0x7f060003;
		public static final int press_color = 0x7f060004;
		public static final int thin_black = 0x7f060005;
		public static final int title_color = 0x7f060006;
		public static final int transparent = 0x7f060007;
		public static final int white = 0x7f060008;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f050000;
		public static final int activity_vertical_margin = 0x7f050001;
	}

	public static final class drawable {
		public static final int actionbar_bg_selector = 0x7f020000;
		public static final int background_tab = 0x7f020001;
		public static final int card_bg = 0x7f020002;
		public static final int ic_sync = 0x7f020003;
		public static final int icon_mid = 0x7f020004;
		public static final int icon_search = 0x7f020005;
		public static final int line = 0x7f020006;
		public static final int ll_selector = 0x7f020007;
		public static final int loading_bg = 0x7f020008;
		public static final int title_bar_bg = 0x7f020009;
		public static final int title_bar_bg_press = 0x7f02000a;
		public static final int tv_selector = 0x7f02000b;
	}

	public static final class id {
		public static final int action_refresh = 0x7f09001a;
		public static final int action_search = 0x7f090019;
		/**
		 * 广告布局id
		 */
		public static final int adLayout = 0x7f090001;
		public static final int btn_more0 = 0x7f09000b;
		public static final int btn_more1 = 0x7f09000d;
		public static final int btn_more2 = 0x7f09000f;
		public static final int btn_more3 = 0x7f090011;
		public static final int btn_more4 = 0x7f090013;
		public static final int btn_more5 = 0x7f090015;
		public static final int dialog_context = 0x7f09000a;
		public static final int iv_loading = 0x7f090007;
		public static final int lv_0 = 0x7f09000c;
		public static final int lv_1 = 0x7f09000e;
		public static final int lv_2 = 0x7f090010;
		public static final int lv_3 = 0x7f090012;
		public static final int lv_4 = 0x7f090014;
		public static final int lv_5 = 0x7f090016;
		public static final int lv_list = 0x7f090006;
		public static final int program_live_probar = 0x7f090009;
		/**
		 * scrollview
		 */
		public static final int scroll = 0x7f090000;
		public static final int tv_abs = 0x7f090018;
		public static final int tv_content = 0x7f090005;
		public static final int tv_econtent = 0x7f090003;
		public static final int tv_etitle = 0x7f090002;
		public static final int tv_level = 0x7f090017;
		public static final int tv_loading = 0x7f090008;
		public static final int tv_title = 0x7f090004;
	}

	public static final class layout {
		public static final int activity_detail = 0x7f030000;
		public static final int activity_main = 0x7f030001;
		public static final int activity_more = 0x7f030002;
		public static final int footer_view = 0x7f030003;
		public static final int loading_dialog = 0x7f030004;
		public static final int main_all_item = 0x7f030005;
		public static final int title_item = 0x7f030006;
		public static final int writing_item = 0x7f030007;
	}

	public static final class menu {
		public static final int main = 0x7f080000;
		public static final int more = 0x7f080001;
	}

	public static final class string {
		public static final int action_settings = 0x7f070000;
		public static final int app_name = 0x7f070001;
		public static final int detail = 0x7f070002;
		public static final int hello_world = 0x7f070003;
		public static final int loading = 0x7f070004;
		public static final int more = 0x7f070005;
		public static final int search_hint = 0x7f070006;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f040000;
		public static final int AppTheme = 0x7f040004;
		public static final int WeChatActionBar = 0x7f040001;
		public static final int WeChatActionBarOverflow = 0x7f040002;
		public static final int WeChatActionBarTitleText = 0x7f040003;
		public static final int dialog = 0x7f040005;
	}
}
