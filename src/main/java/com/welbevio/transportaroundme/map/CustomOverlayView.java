/*
 * Dialog view shown above a tapped station marker: a frame that wraps one inflated LinearLayout
 * holding a title, a snippet and a row of line entries. setData fills it for a station. It shows
 * one clickable entry per line, and each entry opens NextStopsActivity for that station, passing
 * the line's position in the station's list.
 */
package com.welbevio.transportaroundme.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbevio.transportaroundme.NextStopsActivity;
import com.welbevio.transportaroundme.R;
import com.welbevio.transportaroundme.data.ApixCorrespondance;
import com.welbevio.transportaroundme.data.Line;

import java.util.List;

/**
 * The view displayed when an item in an overlay is tapped. This implementation
 * is the default, but you can extend CustomItemizedOverlay and override
 * createDialogOverlayView() to come up with your own dialog view.
 */
public class CustomOverlayView<Item extends StationItem> extends FrameLayout {
	
	private Context mContext;
	private LinearLayout layout;
	private LinearLayout layoutLines;
	private TextView title;
	private TextView snippet;
		
	
	public CustomOverlayView(Context context, int dialogBottomOffset) {
		super(context);
		mContext = context;
		// The 10-pixel side padding keeps the content off the frame edges, and the bottom padding
		// lifts the content by the overlay's dialog offset.
		setPadding(10, 0, 10, dialogBottomOffset);
		layout = new LinearLayout(context);
		layout.setVisibility(View.VISIBLE);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a non-null root attaches the layout to it and returns that root, so the
		// later lookups search inside layout.
		View v = inflater.inflate(R.layout.dialog_overlay, layout);
		title = (TextView) v.findViewById(R.id.item_title);
		snippet = (TextView) v.findViewById(R.id.item_snippet);
		layoutLines = (LinearLayout) v.findViewById(R.id.linearLayoutLines);
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.NO_GRAVITY;
		addView(layout, params);
	}

	/**
	 * Set the data to display in the dialog.
	 */
	public void setData(Item item) {
		layout.setVisibility(View.VISIBLE);

		if (item.getTitle() != null) {
			title.setVisibility(View.VISIBLE);
			title.setText(item.getTitle());
		} else {
			title.setVisibility(View.GONE);
		}
		
		// The snippet is hidden for every item, so only the title and the line row are shown.
		snippet.setVisibility(View.GONE);
		
		final List<Line> lines = item.getStation().getLines();

		try
		{
			if (lines != null) {
				// The same view is reused for each newly tapped item, so old entries are cleared
				// first or they would pile up.
				layoutLines.removeAllViews();
				layoutLines.setVisibility(View.VISIBLE);
				int i = 0;
				for (final Line l:lines) {
					// j keeps a copy of this loop's index for the click listeners. It counts every
					// line, whether it gets an icon or text, so it matches the line's position in
					// the station's list (for example, the third line passes 2).
					final int j = i;
					// Lines with an entry in the icon map get their icon. Any other line falls
					// back to its name as black text, with a trailing space to separate it from
					// the next entry.
					if (ApixCorrespondance.lineIconMap.containsKey(l.getId())) {
						ImageView logo = new ImageView(mContext);
						logo.setImageResource(ApixCorrespondance.lineIconMap.get(l.getId()));
						logo.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v)
							{
								Intent i = new Intent(mContext, NextStopsActivity.class);
				                i.putExtra(StationItemizedOverlay.EXTRA_STATION, item.getStation());
				                i.putExtra(StationItemizedOverlay.EXTRA_INITIAL_POSITION, j);
				                mContext.startActivity(i);
							}
						});
						layoutLines.addView(logo);
					} else {
						TextView text = new TextView(mContext);
						text.setText(l.getName() + " ");
						text.setTextColor(Color.BLACK);
						text.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v)
							{
								Intent i = new Intent(mContext, NextStopsActivity.class);
				                i.putExtra(StationItemizedOverlay.EXTRA_STATION, item.getStation());
				                i.putExtra(StationItemizedOverlay.EXTRA_INITIAL_POSITION, j);
				                mContext.startActivity(i);
							}
						});
						layoutLines.addView(text);
					}
					i++;
				}
			} else {
				// A null line list hides the row; an empty list leaves it visible but empty.
				layoutLines.setVisibility(View.GONE);
			}
		}
		catch (Exception e)
		{
			// Entries added before the failure stay in the row.
			Log.e("TAM", "error adding views");
			e.printStackTrace();
		}

	}
	
}
