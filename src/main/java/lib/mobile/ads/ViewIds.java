package lib.mobile.ads;

import com.translate.translator.R;

public class ViewIds {
    public static final int imageViewIcon = R.id.imageViewIcon;
    public static final int textViewTitle = R.id.textViewTitle;
    public static final int textViewDesc = R.id.textViewDesc;
    public static final int imageViewBanner = R.id.imageViewBanner;
    public static final int linearLayoutPop = R.id.linearLayoutPop;
    public static final int imageViewAdClose = R.id.imageViewAdClose;
}
