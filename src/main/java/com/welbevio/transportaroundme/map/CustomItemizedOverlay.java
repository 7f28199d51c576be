package com.welbevio.transportaroundme.map;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.welbevio.transportaroundme.R;

import java.util.List;

/**
 * A version of com.google.android.maps.ItemizedOverlay that provides a simple
 * mechanism to display a clickable overlay on top of a MapView when the user
 * taps an OverlayItem. The dialogs that are displayed are customizable.
 * The 'Item' generic is any sub-type of StationItem.
 */
public abstract class CustomItemizedOverlay <Item extends StationItem> extends ItemizedOverlay<Item> {

	private View clickRegion;
	private MapView mapView = null;
	private int currentFocussedIndex;
	private Item currentFocussedItem;
	private CustomOverlayView<Item> dialogView = null;
	private int viewOffset;
	final MapController mc;

	/**
	 * Create a new ItemizedOverlay 
	 * @param defaultMarker The default marker that is to be used to draw each item.
	 * @param mapView The view upon which the dialogs will be displayed
	 */
	public CustomItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		super(defaultMarker);		
		this.mapView = mapView;
		viewOffset = 0;
		mc = mapView.getController();
	}
	
	/**
	 * Set the number of pixels above the bottom of a marker to position 
	 * the bottom of the dialog. Defaults to zero which aligns the bottom
	 * of the dialog frame with the bottom of the marker.
	 * @param pixels Number of pixels to shift the dialog frame upwards.
	 * Can be negative to shift downwards.
	 */
	public void setDialogBottomOffset (int pixels) {
		viewOffset = pixels;
	}
	
	/**
	 * @return Number of pixels above the bottom of a marker to position 
	 * the bottom of the dialog.
	 */
	public int getDialogBottomOffset () {
		return viewOffset;
	}
	
	/**
	 * Override this method to handle a "tap" on the dialog view. By default, does
	 * nothing and returns false.
	 * @param index The index of the item for which a dialog is being displayed
	 * @param item The item for which a dialog is being displayed
	 * @return true if the implementation handles the event, false if it doesn't
	 */
	protected boolean onDialogTap(int index, Item item) {
		return false;
	}

	@Override
	protected final boolean onTap(int index) {
		// Store the index and item before building the dialog, because
		// createAndDisplayDialogOverlay reads currentFocussedItem and the touch listener reports
		// both fields.
		currentFocussedIndex = index;
		currentFocussedItem = createItem(currentFocussedIndex);
		createAndDisplayDialogOverlay();		
		// Centre the map on the tapped item. Returning true consumes the tap.
		mc.animateTo(currentFocussedItem.getPoint());
		return true;
	}
		
	/**
	 * Create a CustomOverlayView to display on the map when an item is tapped.
	 */
	protected CustomOverlayView<Item> createDialogOverlayView(){
		return new CustomOverlayView<Item>(getMapView().getContext(), getDialogBottomOffset());		
	}
		
	/**
	 * Return the map view on which the dialogs will be displayed.
	 */
	protected MapView getMapView() {
		return mapView;
	}
	
	/**
	 * Hide the current dialog (if any) that's visible.
	 */
	protected void hideDialog() {
		if (dialogView != null) {
			dialogView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Hide all other dialog views *except* this one.
	 */
	private void hideOtherDialogs(List<Overlay> overlays) {

		// Only one dialog stays visible across all CustomItemizedOverlay instances on the map.
		// This instance is skipped because its own dialog is updated by the caller.
		for (Overlay o : overlays) {
			if (o instanceof CustomItemizedOverlay<?> && o != this) {
				((CustomItemizedOverlay<?>)o).hideDialog();				
			}
		}		
	}
	
	/**
	 * Create a touch listener to handle clicks on the dialog view.
	 */
	private View.OnTouchListener createDialogTouchListener() {
		return new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				View l = (View) v.getParent();  
				View linearLayout = l.findViewById(R.id.linearLayoutDialog);

				Drawable d = linearLayout.getBackground();
				boolean handled = false;
				
				// Returning true on ACTION_DOWN is what lets this listener receive the matching
				// ACTION_UP. The pressed state gives the dialog background its pressed look.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					int newStateSet[] = {android.R.attr.state_pressed};
					// setState returns true only when the state actually changed, so the redraw
					// happens only then.
					if (d.setState(newStateSet)) {
						d.invalidateSelf();
					}
					handled = true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// An empty state set clears the pressed look.
					int newStateSet[] = {};
					if (d.setState(newStateSet)) {
						d.invalidateSelf();
					}
					// Reports whichever item was focussed when the finger lifts.
					onDialogTap(currentFocussedIndex, currentFocussedItem);
					handled = true;
				} else {
					// event was neither a click nor a touch
				}
				// Other actions, such as ACTION_MOVE, return false.
				return handled;
			}				
		};
	}
	
	@Override
	public Item getFocus() {
		return currentFocussedItem;		
	}

	@Override
	public void setFocus(Item item) {
		// Passing null hides the dialog but keeps the view, so it can be reused on the next focus.
		currentFocussedItem = item;
		if (currentFocussedItem == null) {
			hideDialog();
		} else {
			createAndDisplayDialogOverlay();
		}
	}
	
	/**
	 * Display the dialog overlay, creating it if necessary.
     * @return true if the dialog was reused, false if it has just been created.
	 */
	private boolean createAndDisplayDialogOverlay() {
		
		boolean viewReused = true;
		
		// The dialog view is created and given its touch listener only once per overlay. Later
		// calls reuse it and only replace its data and position.
		if (dialogView == null) {
			dialogView = createDialogOverlayView();
			clickRegion = dialogView.findViewById(R.id.linearLayoutDialog);
			clickRegion.setOnTouchListener(createDialogTouchListener());
			viewReused = false;			
		} else {
			viewReused = true;
		}
		
		// Hidden while it is refilled and repositioned, then shown again below.
		dialogView.setVisibility(View.GONE);

		List<Overlay> mapOverlays = mapView.getOverlays();
		// With a single overlay there are no other dialogs to hide.
		if (mapOverlays.size() > 1) {
			hideOtherDialogs(mapOverlays);
		}

		if (currentFocussedItem != null) {
			dialogView.setData(currentFocussedItem);
		}

		GeoPoint point = currentFocussedItem.getPoint();	
		// BOTTOM_CENTER anchors the dialog's bottom centre on the item's point. MODE_MAP keeps it
		// at that geographic point as the map pans and zooms.
		MapView.LayoutParams params = new MapView.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT,
				point, 
				MapView.LayoutParams.BOTTOM_CENTER);
		params.mode = MapView.LayoutParams.MODE_MAP;
		
		dialogView.setVisibility(View.VISIBLE);
		
		// A reused view is already a child of mapView. Adding it again would throw, so only its
		// layout params are replaced.
		if (viewReused) {
			dialogView.setLayoutParams(params);
		} else {
			mapView.addView(dialogView, params);
		}
		
		return viewReused;
	}

}
