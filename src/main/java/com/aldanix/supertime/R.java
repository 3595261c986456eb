package com.aldanix.supertime;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int action_bar_color=0x7f040000;
        public static final int action_bar_textcolor=0x7f040001;
        public static final int blue=0x7f040003;
        public static final int button_focused=0x7f040008;
        public static final int button_normal=0x7f040007;
        public static final int fense=0x7f040005;
        public static final int qita=0x7f040006;
        public static final int red=0x7f040002;
        public static final int yello=0x7f040004;
    }
    public static final class dimen {
        public static final int action_bar_textsize=0x7f050002;
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int abs__ic_cab_done_holo_dark=0x7f020000;
        public static final int actionbar_content_edit=0x7f020001;
        public static final int actionbar_content_new=0x7f020002;
        public static final int bg_bottom_custom_dialog=0x7f020003;
        public static final int bg_edittext=0x7f020004;
        public static final int bg_edittext_focused=0x7f020005;
        public static final int bg_edittext_normal=0x7f020006;
        public static final int bg_middle_custom_dialog=0x7f020007;
        public static final int bg_title_custom_dialog=0x7f020008;
        public static final int button_focused=0x7f020009;
        public static final int button_normal=0x7f02000a;
        public static final int button_selector=0x7f02000b;
        public static final int checkbox_iphone=0x7f02000c;
        public static final int ic_drawer=0x7f02000d;
        public static final int ic_launcher=0x7f02000e;
        public static final int iconb=0x7f02000f;
        public static final int icons=0x7f020010;
        public static final int right=0x7f020011;
        public static final int toggle_btn_checked=0x7f020012;
        public static final int toggle_btn_unchecked=0x7f020013;
    }
    public static final class id {
        public static final int Times=0x7f090011;
        public static final int aboutLayout=0x7f090000;
        public static final int action_edits=0x7f090028;
        public static final int action_news=0x7f090029;
        public static final int add_save=0x7f090027;
        public static final int add_toListView=0x7f09000b;
        public static final int biaoti=0x7f09000c;
        public static final int biaotis=0x7f090009;
        public static final int content_frame=0x7f090003;
        public static final int datatimeb=0x7f090026;
        public static final int drawer_layout=0x7f090002;
        public static final int frameLayout1=0x7f090015;
        public static final int img=0x7f090014;
        public static final int left_linear=0x7f090006;
        public static final int linearLayout1=0x7f090024;
        public static final int linearLayoutAdd=0x7f090008;
        public static final int linearLayoutS=0x7f090020;
        public static final int mTogBtn=0x7f090018;
        public static final int morenList=0x7f090012;
        public static final int neiron=0x7f09000d;
        public static final int okbutton=0x7f09001f;
        public static final int pager=0x7f090005;
        public static final int pager_list=0x7f090016;
        public static final int password=0x7f09001e;
        public static final int passwordEditText=0x7f09001a;
        public static final int savePasswordButton=0x7f09001b;
        public static final int setPasswordLayout=0x7f090019;
        public static final int shijian=0x7f09000e;
        public static final int shijianb=0x7f090022;
        public static final int shijiangming=0x7f09000a;
        public static final int tabhost=0x7f090004;
        public static final int tabhost2=0x7f090007;
        public static final int text=0x7f09001c;
        public static final int textView=0x7f090013;
        public static final int textView1=0x7f090001;
        public static final int tianshub=0x7f090025;
        public static final int timebg=0x7f090010;
        public static final int validateLayout=0x7f09001d;
        public static final int xiangxititle=0x7f090021;
        public static final int zhangwuText=0x7f090017;
        public static final int zhuangtaib=0x7f090023;
        public static final int zhuantai=0x7f09000f;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int add_to=0x7f030002;
        public static final int add_to_items=0x7f030003;
        public static final int dateitem_layout=0x7f030004;
        public static final int edit_to=0x7f030005;
        public static final int fragment_content=0x7f030006;
        public static final int imageviewlayout=0x7f030007;
        public static final int pager1=0x7f030008;
        public static final int setting_menu=0x7f030009;
        public static final int textviewlayout=0x7f03000a;
        public static final int validate=0x7f03000b;
        public static final int xiangxi=0x7f03000c;
    }
    public static final class menu {
        public static final int add_to=0x7f080000;
        public static final int edit_to=0x7f080001;
        public static final int main=0x7f080002;
    }
    public static final class string {
        public static final int After=0x7f060026;
        public static final int Also=0x7f060028;
        public static final int Author=0x7f06002c;
        public static final int On_a_monthly_basis=0x7f060023;
        public static final int Open_state=0x7f060009;
        public static final int Password_can_not_be_empty=0x7f06002b;
        public static final int Please_choose=0x7f06002a;
        public static final int Target_date=0x7f060029;
        public static final int _Incorrectpassword=0x7f060006;
        public static final int _Is=0x7f060027;
        public static final int _One_day_to_remind=0x7f060021;
        public static final int _Remind_of_the_day=0x7f060020;
        public static final int _The_annual=0x7f060022;
        public static final int _about=0x7f06001a;
        public static final int _action_edit=0x7f06000f;
        public static final int _action_new=0x7f06000e;
        public static final int _date=0x7f06001b;
        public static final int _day=0x7f060024;
        public static final int _email=0x7f060003;
        public static final int _no=0x7f06001f;
        public static final int _nomor=0x7f060014;
        public static final int _ok=0x7f060004;
        public static final int _please_password=0x7f060005;
        public static final int _remind=0x7f06001d;
        public static final int _repeat=0x7f06001e;
        public static final int _save=0x7f06000a;
        public static final int _save_OK=0x7f06000b;
        public static final int _setting=0x7f060019;
        public static final int _settion_password=0x7f060018;
        public static final int _shijian=0x7f060015;
        public static final int _today=0x7f060025;
        public static final int _type=0x7f06001c;
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int drawer_close=0x7f06000d;
        public static final int drawer_open=0x7f06000c;
        public static final int gonzuo=0x7f060011;
        public static final int hello_world=0x7f060002;
        public static final int input_password=0x7f060007;
        public static final int input_shijian=0x7f060016;
        public static final int input_shijian1=0x7f060017;
        public static final int jinian=0x7f060013;
        public static final int moren=0x7f060010;
        public static final int namem=0x7f06002d;
        public static final int setting_password=0x7f060008;
        public static final int shenhuo=0x7f060012;
    }
    public static final class style {
        public static final int AcBar_titleStyle=0x7f070002;
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070003;
        public static final int MyActionBar=0x7f070001;
    }
}
