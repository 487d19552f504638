// Stand-in for ss.com.bannerslider.views.BannerSlider (banner slider library, not served by any registry).
// The app only places it in a layout and looks it up by id; it shows the banner views it is given as
// children, one at a time, the first one at start.
package ss.com.bannerslider.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

public class BannerSlider extends ViewFlipper {

    public BannerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
