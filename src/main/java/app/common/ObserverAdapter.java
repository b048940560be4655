package app.common;

import android.webkit.WebView;

import androidx.lifecycle.Observer;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.module.usage.model.UsageMeterData;

import app.listeners.UsageSelectListener;
import app.service.TrackDetailFragment;
import usage.ListPopup;
import usage.UsageFragment;

/**
 * Kind 1: the message body of a tracked service request is shown on its detail screen. As a
 * meter dropdown's listener (target a UsageFragment), a picked meter becomes the screen's meter.
 */
public final class ObserverAdapter implements Observer<Object>, ListPopup.OnItemSelectedListener {
    public final Object target;
    public final int kind;

    public ObserverAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            default:
                TrackDetailFragment fragment = (TrackDetailFragment) target;
                fragment.hideProgress();
                WebView body = (WebView) fragment.getCachedView(R.id.wbMessageDetails);
                if (body != null) {
                    body.loadDataWithBaseURL(null, String.valueOf(value), "text/html", "UTF-8", null);
                }
        }
    }

    @Override
    public void onItemSelected(UsageMeterData meter) {
        new UsageSelectListener((UsageFragment) target, kind).onItemSelected(meter);
    }
}
