/*
 * Binds a list of ModuleList entries to rows of func_menu_item_1, each with an icon, a label, an
 * optional hint, and either a looping animated overlay or a gray overlay. The constructor builds
 * one Volley request queue and ImageLoader that all rows share. getView reuses inflated rows
 * through the ItemListView holder kept in the row tag. Before loading a new icon it cancels any
 * request still attached to that icon, then takes the bitmap from S.getImage or fetches it over
 * HTTP. Rows whose enable flag is not "1" get the gray overlay and no hint or animation.
 */
package com.org.wal.Home;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.cache.ItemListView;
import com.org.wal.libs.entity.ModuleList;
import com.org.wal.CustomView.ImageRespire;
import com.org.wal.main.S;
import com.org.wal.libs.network.volley.RequestQueue;
import com.org.wal.libs.network.volley.toolbox.BitmapCache;
import com.org.wal.libs.network.volley.toolbox.ImageLoader;
import com.org.wal.libs.network.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

class FunMenuAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private Context context;

	private List<ModuleList> data;
	private RequestQueue mQueue;
	private ImageLoader mImageLoader;
	/**
	 * Holder of the row being bound; every getView call overwrites it, so it is only meaningful
	 * during that call.
	 */
	private ItemListView itemListView = null;
	private String url = "";
	private Bitmap bitmap;
	private ImageRespire imageRespire = null;

	/**
	 * Replaced by a freshly loaded rotate_lx2 animation each time a RESPIRE row is bound, so it
	 * refers to the most recent one.
	 */
	private Animation myAnimation;

	public FunMenuAdapter(Context context, List<ModuleList> data) {
		this.context = context;

		layoutInflater = LayoutInflater.from(context);

		// One queue and one ImageLoader per adapter, so every row's icon request goes through the
		// same queue and BitmapCache.
		mQueue = Volley.newRequestQueue(context);// HTTP
		mImageLoader = new ImageLoader(mQueue, new BitmapCache());// HTTP
		if (imageRespire == null) {
			imageRespire = new ImageRespire(context);
		}
		if(myAnimation==null){
			myAnimation = AnimationUtils.loadAnimation(context,
					R.anim.rotate_lx2);
		}else{
			myAnimation.reset();
			myAnimation.startNow();
		}
		// A null list becomes an empty one so getCount returns 0 instead of throwing.
		if (data == null) {
			data = new ArrayList<ModuleList>();
		}
		
		this.data = data;
		
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position; ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated only when no recycled view is offered; the holder is stored as its
		// tag so recycled rows skip findViewById.
		if (convertView == null) {
			itemListView = new ItemListView();
			convertView = layoutInflater
					.inflate(R.layout.func_menu_item_1, null);
			itemListView.layout = (RelativeLayout) convertView
					.findViewById(R.id.Layout);
			itemListView.fun_image = (ImageView) convertView
					.findViewById(R.id.image);
			itemListView.imageView3 = (ImageView) convertView
					.findViewById(R.id.image_respire);
			itemListView.imageView2 = (ImageView) convertView
					.findViewById(R.id.image_gray);
			itemListView.textView = (TextView) convertView
					.findViewById(R.id.text);
			itemListView.content = (TextView) convertView
					.findViewById(R.id.hint);
			convertView.setTag(itemListView);
		} else {
			itemListView = (ItemListView) convertView.getTag();
		}

		// A recycled row's icon tag may still hold the ImageContainer of a request made for an
		// earlier position; cancelling it stops a late response from painting the wrong icon here.
		Object pending = itemListView.fun_image.getTag();
		if (pending instanceof ImageLoader.ImageContainer) {
			((ImageLoader.ImageContainer) pending).cancelRequest();
		}
		// The tag is cleared so rows served from S.getImage or the default drawable hold no stale
		// container.
		itemListView.fun_image.setTag(null);
		url = "";
		if (data.get(position).getDisplayIcon() != null) {
			url = data.get(position).getDisplayIcon().trim();
		}
		if (url.equals("") == false && (url.indexOf("http://") != -1||url.indexOf("https://") != -1)) {
			bitmap = S.getImage(url);
			if (bitmap != null) {
				itemListView.fun_image.setImageBitmap(bitmap);
			} else {
				 // default_image_5 serves as both placeholder and error image; the returned
				 // container is kept in the tag so the next bind of this row can cancel it.
				 ImageLoader.ImageListener listener = ImageLoader.getImageListener(
						 itemListView.fun_image, url,
						 R.drawable.default_image_5, R.drawable.default_image_5);
			
				itemListView.fun_image.setTag(mImageLoader.get(url,listener));
			}
		}else{
			itemListView.fun_image.setImageResource(R.drawable.default_image_5);
		}

		// A null label sets empty text so a recycled row does not keep the previous label.
		if (data.get(position).getDisplayText() != null) {
			String name = data.get(position).getDisplayText().trim();
			itemListView.textView.setText(name);
		} else {
			itemListView.textView.setText("");
		}

		// Items are only active when EnableFlag is "1"; otherwise the gray overlay is shown
		String EnableFlag="";
		if (data.get(position).getEnableFlag() != null) {
			EnableFlag = data.get(position).getEnableFlag().trim();
		}

		if (EnableFlag != null && EnableFlag.equals("1")) {

			String ScriptType="";
			if (data.get(position).getScriptType() != null) {
				ScriptType = data.get(position).getScriptType().trim();
			}
			String ScriptContent="";
			if (data.get(position).getScriptContent() != null) {
				ScriptContent = data.get(position).getScriptContent().trim();
			}
			// The hint is shown only when the trimmed ScriptType is exactly "SCRIPT"; its text is
			// the trimmed ScriptContent, or "" if that is null.
			if (ScriptType != null && ScriptType.equals("SCRIPT")) {
				itemListView.content.setVisibility(View.VISIBLE);
				itemListView.content.setText(ScriptContent);
			} else {
				itemListView.content.setVisibility(View.GONE);
			}
			String RespireType="";
			if (data.get(position).getRespireType() != null) {
				RespireType = data.get(position).getRespireType().trim();
			}
			// Each RESPIRE bind loads a new animation whose end listener restarts it on the same
			// view, so it loops until the row is rebound as non-RESPIRE.
			if (RespireType != null && RespireType.equals("RESPIRE")) {
				if(myAnimation!=null){
					myAnimation=null;
				}
				 myAnimation = AnimationUtils.loadAnimation(context,
							R.anim.rotate_lx2);
				final ImageView respireView = itemListView.imageView3;
				myAnimation.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {}
					@Override
					public void onAnimationRepeat(Animation animation) {}
					@Override
					public void onAnimationEnd(Animation animation) {
						respireView.startAnimation(animation);
					}
				});
				itemListView.imageView3.startAnimation(myAnimation);
				itemListView.imageView3.setVisibility(View.VISIBLE);
			} else {
				// Clearing the animation stops a recycled row from keeping the spin of its
				// previous item.
				itemListView.imageView3.setAnimation(null);
				itemListView.imageView3.setVisibility(View.GONE);
			}
			itemListView.imageView2.setVisibility(View.GONE);
		} else {
			// Disabled rows hide the hint and animated overlay and show only the gray overlay.
			itemListView.content.setVisibility(View.GONE);
			itemListView.imageView3.setAnimation(null);
			itemListView.imageView3.setVisibility(View.GONE);
			itemListView.imageView2.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}
