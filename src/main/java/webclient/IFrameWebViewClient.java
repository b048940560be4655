package webclient;

import android.app.Activity;
import android.net.Uri;

import app.observers2.BaseActivity;

/**
 * The hosted payment form's page client: when the form reaches its confirmation page (a URL with
 * "PaymentSuccess" in it) the screen closes with RESULT_OK, so the payment screen behind it ends.
 */
public final class IFrameWebViewClient extends ScmWebViewClient {

    public static final String SUCCESS_MARKER = "PaymentSuccess";

    public IFrameWebViewClient(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected boolean handle(Uri uri) {
        if (uri.toString().contains(SUCCESS_MARKER)) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            return true;
        }
        return super.handle(uri);
    }
}
