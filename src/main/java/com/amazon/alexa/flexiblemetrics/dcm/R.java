package com.amazon.alexa.flexiblemetrics.dcm;

public final class R {
    private R() {
    }

    public static final class integer {
        private integer() {
        }

        public static final int config_maskLocaleOrientationKeyboardKeyboardHiddenLayoutDirectionScreenSize = 0x7f080001;
    }
    public static final class id {
        private id() {
        }

        public static final int apimageview=0x7f070006;
        public static final int apparentlayout=0x7f070007;
        public static final int approgressbar=0x7f070008;
        public static final int apspinner_progressbar=0x7f070009;
        public static final int apwebview=0x7f07000a;
        public static final int authchallengehandleactivitywebview=0x7f07000c;
        public static final int enrollwebview=0x7f070011;
        public static final int signupandenrollwebview=0x7f070020;
    }

    public static final class anim {
        private anim() {
        }
        public static final int delay_fade_anim = 0x7f010000;
    }


    public static final class layout {
        private layout() {
        }

        public static final int apwebviewlayout=0x7f090000;
        public static final int authchallengehandleactivitylayout=0x7f090001;
        public static final int enrollwebviewlayout=0x7f090002;
        public static final int signupandenrollwebviewlayout=0x7f090012;
    }
}
