package com.obvenix.app;

public final class R {

    public static final class color {
        public static int black = 2131034114;
        public static int brand_amber = 2131034115;
        public static int brand_cream = 2131034116;
        public static int brand_gold = 2131034117;
        public static int brand_green = 2131034118;
        public static int brand_green_dark = 2131034119;
        public static int white = 2131034126;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131165191;
        public static int ic_launcher_foreground = 2131165192;
        public static int product_bucket = 2131165206;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131427328;
        public static int ic_launcher_round = 2131427329;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131492865;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_ObveNix = 2131558408;

        private style() {
        }
    }

    public static final class xml {
        public static int file_paths = 2131689472;

        private xml() {
        }
    }

    private R() {
    }
}
