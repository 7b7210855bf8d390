// Stand-in for the JieCao video player's JCUtils (fm.jiecao:jiecaovideoplayer is served by no
// registry): only the unit conversion the project calls.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;

public class JCUtils {

    /** dp to px, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
