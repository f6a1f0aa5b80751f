package lib.mobile.ads;

import com.translate.translator.R;

public class LayoutIds {
    public static final int activity_ad_empty = R.layout.activity_ad_empty;
    public static final int notification_popads = R.layout.notification_popads;
}
