package androidx.cardview;

public final class R {
    private R() {}

    /**
     * Card view attributes.
     */
    public static final class attr {
        /**
         * Card background color attribute.
         */
        public static final int cardBackgroundColor = 2130903134;
        /**
         * Corners radius attribute.
         */
        public static final int cardCornerRadius = 2130903135;
        /**
         * Card elevation attribute.
         */
        public static final int cardElevation = 2130903136;
        /**
         * Maximum card elevation attribute.
         */
        public static final int cardMaxElevation = 2130903137;
        /**
         * Prevent corner overlap attribute.
         */
        public static final int cardPreventCornerOverlap = 2130903138;
        /**
         * Using compatible padding attribute.
         */
        public static final int cardUseCompatPadding = 2130903139;
        public static final int cardViewStyle = 2130903140;
        /**
         * Internal content padding attribute.
         */
        public static final int contentPadding = 2130903201;
        /**
         * Internal content padding to Bottom side attribute.
         */
        public static final int contentPaddingBottom = 2130903202;
        /**
         * Internal content padding to Left side attribute.
         */
        public static final int contentPaddingLeft = 2130903203;
        /**
         * Internal content padding to Right side attribute.
         */
        public static final int contentPaddingRight = 2130903204;
        /**
         * Internal content padding to Top side attribute.
         */
        public static final int contentPaddingTop = 2130903205;

        private attr() {}
    }

    public static final class color {
        public static final int cardview_dark_background = 2131034158;
        public static final int cardview_light_background = 2131034159;
        public static final int cardview_shadow_end_color = 2131034160;
        public static final int cardview_shadow_start_color = 2131034161;

        private color() {}
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 2131099728;
        public static final int cardview_default_elevation = 2131099729;
        public static final int cardview_default_radius = 2131099730;

        private dimen() {}
    }

    public static final class style {
        public static final int Base_CardView = 2131623950;
        public static final int CardView = 2131624134;
        public static final int CardView_Dark = 2131624135;
        public static final int CardView_Light = 2131624136;

        private style() {}
    }

    /**
     * Attributes that can be used with a CardView.
     */
    public static final class styleable {
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;
        public static final int[] CardView = {16843071, 16843072, 2130903134, 2130903135, 2130903136, 2130903137, 2130903138,
                2130903139, 2130903201, 2130903202, 2130903203, 2130903204, 2130903205};

        private styleable() {}
    }
}
