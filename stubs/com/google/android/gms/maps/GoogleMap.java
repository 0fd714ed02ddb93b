// Stand-in for com.google.android.gms.maps.GoogleMap of the Google Maps SDK (play-services-maps),
// which needs Google Play services and map tiles. The map is a plain view: a lat/lng grid
// (longitude across, latitude up; at zoom z the width spans 360 / 2^z degrees of longitude, a
// degree of latitude has the height of one of longitude) centred on the camera target inside the
// padding, with markers as dots. A long press reports the LatLng under the finger; an info
// window shows above its marker, and a tap on it reports the marker.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK map, a tap on a marker dot does nothing here, so its info window opens only
 * through Marker.showInfoWindow.
 */
public final class GoogleMap implements Marker.Host {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private OnMapLongClickListener longClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindow;

    GoogleMap(Context context) {
        view = new MapView(context);
    }

    View getView() {
        return view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        refresh();
    }

    /** Called once the map view has been laid out (it has no tiles to wait for). */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback != null) {
            view.post(callback::onMapLoaded);
        }
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        refresh();
        return marker;
    }

    public void clear() {
        markers.clear();
        hideInfoWindow(infoWindowMarker);
        refresh();
    }

    /** Moves the camera at once. */
    public void animateCamera(CameraUpdate update) {
        target = update.target;
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        refresh();
    }

    @Override
    public void onMarkerChanged(Marker marker) {
        refresh();
    }

    @Override
    public void showInfoWindow(Marker marker) {
        View window = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
        if (window == null && infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window == null) {
            TextView text = new TextView(view.getContext());
            text.setBackgroundColor(Color.WHITE);
            text.setTextColor(Color.BLACK);
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        hideInfoWindow(infoWindowMarker);
        if (window.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        window.setOnClickListener(v -> {
            if (infoWindowClickListener != null) {
                infoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        infoWindowMarker = marker;
        infoWindow = window;
        // The window is added as a live child view, so its own buttons and state keep working. The
        // SDK instead draws the adapter's view as an image, and it puts what getInfoContents
        // returns inside its default frame, which this stub leaves out.
        view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        refresh();
    }

    @Override
    public void hideInfoWindow(Marker marker) {
        if (marker != null && marker == infoWindowMarker) {
            view.removeView(infoWindow);
            infoWindowMarker = null;
            infoWindow = null;
        }
    }

    private void refresh() {
        view.requestLayout();
        view.invalidate();
    }

    /** Degrees of longitude (and of latitude) per pixel. */
    private double degreesPerPixel() {
        return 360.0 / Math.pow(2, zoom) / Math.max(1, view.getWidth() - paddingLeft - paddingRight);
    }

    private float centerX() {
        return paddingLeft + (view.getWidth() - paddingLeft - paddingRight) / 2f;
    }

    private float centerY() {
        return paddingTop + (view.getHeight() - paddingTop - paddingBottom) / 2f;
    }

    LatLng toLatLng(float x, float y) {
        double scale = degreesPerPixel();
        return new LatLng(target.latitude - (y - centerY()) * scale, target.longitude + (x - centerX()) * scale);
    }

    float toX(LatLng latLng) {
        return (float) (centerX() + (latLng.longitude - target.longitude) / degreesPerPixel());
    }

    float toY(LatLng latLng) {
        return (float) (centerY() - (latLng.latitude - target.latitude) / degreesPerPixel());
    }

    private final class MapView extends FrameLayout {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;
        private float downX, downY;

        MapView(Context context) {
            super(context);
            density = context.getResources().getDisplayMetrics().density;
            setWillNotDraw(false);
            setBackgroundColor(Color.rgb(0xE4, 0xEE, 0xF5));
            setLongClickable(true);
            setOnLongClickListener(v -> {
                if (longClickListener != null) {
                    longClickListener.onMapLongClick(toLatLng(downX, downY));
                }
                return longClickListener != null;
            });
        }

        /**
         * Only the down point is kept, for the long press. There is no drag or pinch handling, so
         * unlike the SDK map the camera never moves by gesture, only through animateCamera.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            }
            return super.onTouchEvent(event);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // The info window sits centred above its marker's dot.
            if (infoWindow != null && infoWindowMarker != null) {
                int x = Math.round(toX(infoWindowMarker.getPosition()) - infoWindow.getMeasuredWidth() / 2f);
                int y = Math.round(toY(infoWindowMarker.getPosition()) - 8 * density - infoWindow.getMeasuredHeight());
                infoWindow.layout(x, y, x + infoWindow.getMeasuredWidth(), y + infoWindow.getMeasuredHeight());
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Grid lines every 10^n degrees, with about 2 to 20 lines across the width.
            double span = degreesPerPixel() * Math.max(1, getWidth());
            double step = Math.pow(10, Math.floor(Math.log10(span / 2)));
            paint.setColor(Color.rgb(0xA0, 0xB4, 0xC8));
            paint.setStrokeWidth(density);
            LatLng topLeft = toLatLng(0, 0);
            LatLng bottomRight = toLatLng(getWidth(), getHeight());
            for (double lng = Math.ceil(topLeft.longitude / step) * step; lng <= bottomRight.longitude; lng += step) {
                float x = toX(new LatLng(0, lng));
                canvas.drawLine(x, 0, x, getHeight(), paint);
            }
            for (double lat = Math.ceil(bottomRight.latitude / step) * step; lat <= topLeft.latitude; lat += step) {
                float y = toY(new LatLng(lat, 0));
                canvas.drawLine(0, y, getWidth(), y, paint);
            }
            paint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
            for (Marker marker : markers) {
                canvas.drawCircle(toX(marker.getPosition()), toY(marker.getPosition()), 8 * density, paint);
            }
        }
    }
}
