/*
 * Shows scenes as cells with a name and a saved picture, and turns the last position into an add
 * cell with an add icon. The last list entry therefore stands for that cell, and its own name and
 * picture are never shown. Taps and long presses reach the SceneActionListener through per-cell
 * listener objects that hold the position.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.Data.SceneItem;
import com.Welrerio.LEDWifiMagicHome.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class SceneAdapter extends BaseAdapter {
	SceneActionListener listener;
	LayoutInflater inflater;
	Context context;
	List<SceneItem> scenes;

	AssetManager assets;

	public SceneAdapter(Context context,
			SceneActionListener sceneActionListener, List<SceneItem> scenes) {
		listener = sceneActionListener;
		// With a null context no inflater is made, so getView needs a non-null context to work.
		if (context != null) {
			this.context = context;
			this.inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.assets = this.context.getAssets();
		}
		// A null list becomes an empty one, which gives zero cells instead of failing in getCount.
		if (scenes == null) {
			this.scenes = new ArrayList<SceneItem>();
		} else {
			this.scenes = scenes;
		}
	}

	public final int getCount() {
		return scenes.size();
	}

	public final Object getItem(int position) {
		return scenes.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// A new cell is inflated each time; the passed convertView is replaced, not reused.
		convertView = inflater.inflate(R.layout.uc_cell_scene_item, null);
		convertView.setOnClickListener(new SceneClickListener(
				SceneAdapter.this, position));
		convertView.setOnLongClickListener(new SceneLongClickListener(
				SceneAdapter.this, position));
		TextView nameView = (TextView) convertView
				.findViewById(R.id.uc_cell_scene_item_textView1);
		ImageView imgView = (ImageView) convertView
				.findViewById(R.id.uc_cell_scene_item_imageView1);

		// The last cell is the "add scene" button
		if (position == scenes.size() - 1) {
			imgView.setImageResource(R.drawable.ic_add);
		} else {
			nameView.setText(scenes.get(position).getSceneName());

			// Pictures are looked up by the scene's unique id in the app's external pictures
			// folder. When no bitmap is found, the image keeps its layout default.
			File picturesDir = this.context
					.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
			String sceneId = scenes.get(position).getSceneUniId();
			Bitmap bitmap = AppPrefs.getInstance().loadBitmapByName(sceneId, picturesDir);
			if (bitmap != null) {
				imgView.setImageBitmap(bitmap);
			}

		}
		return convertView;
	}

}
