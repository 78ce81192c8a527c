package com.norvolio.games.slotmachine;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int car_nogoods_message_txtcolor=0x7f040001;
        public static final int transparent=0x7f040000;
    }
    public static final class drawable {
        public static final int bg_header_s=0x7f020000;
        public static final int btn_loading=0x7f020001;
        public static final int btn_use=0x7f020002;
        public static final int btn_use_on=0x7f020003;
        public static final int buychips_bg_desk_normal=0x7f020004;
        public static final int buychips_btn_back_normal=0x7f020005;
        public static final int buychips_btn_buy_normal=0x7f020006;
        public static final int buychips_icon_chips1_normal=0x7f020007;
        public static final int buychips_icon_chips2_normal=0x7f020008;
        public static final int buychips_icon_chips3_normal=0x7f020009;
        public static final int buychips_icon_chips4_normal=0x7f02000a;
        public static final int buychips_icon_chips5_normal=0x7f02000b;
        public static final int buychips_icon_chips6_normal=0x7f02000c;
        public static final int icon=0x7f02000d;
        public static final int present=0x7f02000e;
        public static final int row480=0x7f02000f;
    }
    public static final class id {
        public static final int buy_chip_layout=0x7f080000;
        public static final int carList=0x7f080003;
        public static final int carText=0x7f080004;
        public static final int car_item_btn_get=0x7f080006;
        public static final int car_item_desc=0x7f080007;
        public static final int car_item_image=0x7f080005;
        public static final int car_refrush=0x7f080002;
        public static final int car_topLayout=0x7f080001;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f060000;
    }
    public static final class layout {
        public static final int buy_chips=0x7f030000;
        public static final int car=0x7f030001;
        public static final int car_item=0x7f030002;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int can_not_to_server=0x7f05000a;
        public static final int car_nogoods_message=0x7f05000e;
        public static final int download_iab_dialog_btn_txt=0x7f050003;
        public static final int download_iab_dialog_message=0x7f050002;
        public static final int download_iab_dialog_title=0x7f050001;
        public static final int gold_added=0x7f05000c;
        public static final int no_new_goods=0x7f05000b;
        public static final int no_support_iab_dialog_btn_txt=0x7f050007;
        public static final int no_support_iab_dialog_message=0x7f050006;
        public static final int no_support_iab_dialog_title=0x7f050005;
        public static final int pay_purchase_failed=0x7f050009;
        public static final int pay_purchase_successed=0x7f050008;
        public static final int pd_load_message=0x7f05000d;
        public static final int update_iab_dialog_message=0x7f050004;
    }
    public static final class style {
        public static final int Theme_NoBackground=0x7f070002;
        public static final int Theme_Transparent=0x7f070000;
        public static final int Theme_TransparentAndFullScreen=0x7f070001;
    }
}
