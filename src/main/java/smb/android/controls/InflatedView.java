/*
 * Base for helpers that inflate a layout resource into a detached View and expose that view with
 * the Context it was built from.
 */
package smb.android.controls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class InflatedView {
	private Context context;
	private View view;
	
	private LayoutInflater inflater;
	
	public InflatedView(Context context)
	{
		this.context = context;
	}
	
	/**
	 * inflate must run before getView, which returns null until then. Passing a null parent means
	 * the root's XML layout parameters are not applied.
	 */
	public final void inflate(int id)
	{
		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(id, null);
	}
	
	public final Context getContext()
	{
		return context;
	}
	
	public final View getView()
	{
		return view;
	}
}
