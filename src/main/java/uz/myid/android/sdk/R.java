package uz.myid.android.sdk;

public final class R {

    private R() {
    }

    public static final class anim {
        public static final int myid_anim_slide_down = 2130771993;
        public static final int myid_anim_slide_up = 2130771994;

        private anim() {
        }
    }

    public static final class animator {
        public static final int myid_scale_animator = 2130837510;

        private animator() {
        }
    }

    public static final class color {
        public static final int myidColorDivider = 2131034194;
        public static final int myidColorError = 2131034195;
        public static final int myidColorGray = 2131034196;
        public static final int myidColorPrimary = 2131034197;
        public static final int myidColorSuccess = 2131034198;
        public static final int myidPrimaryButtonColor = 2131034199;
        public static final int myidPrimaryButtonColorDisabled = 2131034200;
        public static final int myidPrimaryButtonTextColor = 2131034201;
        public static final int myidPrimaryButtonTextColorDisabled = 2131034202;

        private color() {
        }
    }

    public static final class dimen {
        public static final int myidButtonCornerRadius = 2131099745;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int myid_icon_access_limited = 2131165309;
        public static final int myid_icon_advice_first = 2131165310;
        public static final int myid_icon_advice_second = 2131165311;
        public static final int myid_icon_advice_third = 2131165312;
        public static final int myid_icon_arrow_back = 2131165313;
        public static final int myid_icon_ban_first = 2131165314;
        public static final int myid_icon_ban_second = 2131165315;
        public static final int myid_icon_call = 2131165316;
        public static final int myid_icon_driver_license_frame = 2131165317;
        public static final int myid_icon_error = 2131165318;
        public static final int myid_icon_eyes_opened = 2131165319;
        public static final int myid_icon_multiple_faces = 2131165320;
        public static final int myid_icon_not_face = 2131165321;
        public static final int myid_icon_passport = 2131165322;
        public static final int myid_icon_qr_frame = 2131165323;
        public static final int myid_icon_scanner = 2131165324;
        public static final int myid_icon_sunglasses = 2131165325;
        public static final int myid_logo = 2131165326;
        public static final int myid_shape_button_background_disabled = 2131165327;
        public static final int myid_shape_checkbox = 2131165328;
        public static final int myid_shape_checkbox_checked = 2131165329;
        public static final int myid_shape_checkbox_unchecked = 2131165330;
        public static final int myid_shape_document_detection = 2131165331;
        public static final int myid_shape_error_button_background = 2131165332;
        public static final int myid_shape_error_button_background_enabled = 2131165333;
        public static final int myid_shape_primary_button_background = 2131165334;
        public static final int myid_shape_primary_button_background_enabled = 2131165335;
        public static final int myid_shape_progress = 2131165336;
        public static final int myid_shape_sheet = 2131165337;

        private drawable() {
        }
    }

    public static final class font {
        public static final int myid_bold = 2131230720;
        public static final int myid_medium = 2131230721;
        public static final int myid_regular = 2131230722;

        private font() {
        }
    }

    public static final class id {
        public static final int myidAdviceView = 2131296466;
        public static final int myidBtnBack = 2131296467;
        public static final int myidBtnContinue = 2131296468;
        public static final int myidBtnDriverLicense = 2131296469;
        public static final int myidBtnIdCard = 2131296470;
        public static final int myidBtnPassport = 2131296471;
        public static final int myidCheckbox = 2131296472;
        public static final int myidGraphicView = 2131296473;
        public static final int myidHeader = 2131296474;
        public static final int myidImgCheck = 2131296475;
        public static final int myidImgDocument = 2131296476;
        public static final int myidImgLogo = 2131296477;
        public static final int myidImgOrgLogo = 2131296478;
        public static final int myidInputDob = 2131296479;
        public static final int myidInputPassport = 2131296480;
        public static final int myidLoadingView = 2131296481;
        public static final int myidLytParent = 2131296482;
        public static final int myidLytPreview = 2131296483;
        public static final int myidPreviewView = 2131296484;
        public static final int myidQrFrameView = 2131296485;
        public static final int myidTvMessage = 2131296486;
        public static final int myidTvTitle = 2131296487;
        public static final int tvErrorDob = 2131296600;
        public static final int tvErrorPassport = 2131296601;

        private id() {
        }
    }

    public static final class layout {
        public static final int myid_auth = 2131492895;
        public static final int myid_document_detection = 2131492896;
        public static final int myid_face_detection = 2131492897;
        public static final int myid_sheet_select_document = 2131492898;

        private layout() {
        }
    }

    public static final class style {
        public static final int MyIdSheetAnimation = 2131755170;

        private style() {
        }
    }
}
