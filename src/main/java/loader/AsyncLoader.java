package loader;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.ItemsCallback;
import model.WeatherPoint;

/**
 * Hands weather points to a callback off the caller's turn: the points are copied on a worker
 * thread and delivered on the main thread.
 */
public final class AsyncLoader extends AsyncTask<Void, Void, List<WeatherPoint>> {
    private final List<? extends WeatherPoint> items;
    private final ItemsCallback callback;

    public AsyncLoader(List<? extends WeatherPoint> items, ItemsCallback callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    protected List<WeatherPoint> doInBackground(Void... voids) {
        return new ArrayList<>(items);
    }

    @Override
    protected void onPostExecute(List<WeatherPoint> result) {
        callback.onItemsChanged(result);
    }
}
