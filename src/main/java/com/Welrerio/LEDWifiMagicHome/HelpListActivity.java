/*
 * Shows a help screen for one product category: the caller passes a serialized ListValueItemImage
 * whose title, detail and image fill the header. The item's type, from 1 to 7, picks which list of
 * help topics is built. Types 1 and 4 take their lists from provider classes, and the other types
 * build theirs inline. Each entry pairs a localized title with an asset address resolved from a
 * string resource, and types 3, 5 and 7 switch to a longer Korean list when the device language is
 * Korean. The finished list goes to a ListValueAdapter, while row taps and the back button go to
 * separate listener objects that receive this activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItemImage;
import com.Welrerio.LEDWifiMagicHome.adapter.ListValueAdapter;

import java.util.ArrayList;
import java.util.Locale;

import smb.android.controls.AutofitTextView;
import smb.android.controls.SMBActivityBase;

public class HelpListActivity extends SMBActivityBase {

    HelpListActivity self = this; //서브클럭스에서 접근용

	AutofitTextView titleView;
	ImageButton backButton;
	ListView listView;

	ImageView imageView;
	TextView itemTitleView;
	TextView detailView;
	
	//항목섹션
	ArrayList<ListValueItem> items;
	/**
	 * Created at the end of onCreate only when a topic list exists; for a type outside 1 to 7,
	 * both this and items stay null.
	 */
	ListValueAdapter adapter;
	
	//**** Intent 전달 변수
	ListValueItemImage selectedItem;

	/**
	 * Static, and set again from the current locale each time the screen is created.
	 */
	static boolean isKorean = false;
	/** * Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helplist);

		// The extra must be present under exactly this key; if it is missing, getSerializableExtra
		// returns null and the header setup below throws a NullPointerException.
		selectedItem = (ListValueItemImage) this.getIntent()
				.getSerializableExtra("ListValueItemImage");// Name이 같아야 함

		// Only the language part of the default locale is compared, so ko-KR and ko-KP both count
		// as Korean; the result picks between the long and short lists for types 3, 5 and 7.
		isKorean = Locale.getDefault().getLanguage().equalsIgnoreCase("ko");
		
		titleView = (AutofitTextView) findViewById(R.id_activity_helplist.tvTitle);

		backButton = (ImageButton) findViewById(R.id_activity_helplist.btnBack);
		listView = (ListView) findViewById(R.id_activity_helplist.list);

		imageView = (ImageView) findViewById(R.id_activity_helplist.ivImage);
		itemTitleView = (TextView) findViewById(R.id_activity_helplist.tvItemTitle);
		detailView = (TextView) findViewById(R.id_activity_helplist.tvDetail);

		backButton.setOnClickListener(new HelpListCloseClickListener(this));
		listView.setOnItemClickListener(new HelpListItemClickListener(this));

		// The header is filled from the passed item before any list is chosen, so it still shows
		// when the type matches no branch.
		itemTitleView.setText(selectedItem.title);
		detailView.setText(selectedItem.detail);
		imageView.setImageResource(selectedItem.imageResId);

		//ListView Item
		if(selectedItem.type==1){
			// Type 1 hands the whole list to UfoHelpItemsProvider instead of building it here.
			items = new UfoHelpItemsProvider(this).getItems();
		}
		else if(selectedItem.type==2){  //2번은 HelpList_Ceiling 아이템
			// Each entry is built as (id, title read through the provider's context, address from
			// getAssetUrl for a help string resource); the ceiling list has three entries and no
			// Korean variant.
			AssetUrlResolver provider = new AssetUrlResolver(this);
			ArrayList<ListValueItem> list = new ArrayList<>();
			list.add(new ListValueItem(1, provider.context.getString(R.string.helpvalue_ceiling_how_conn_to_router_by_soft),
					provider.getAssetUrl(R.string.help_ceiling_how_conn_to_router_by_soft)));
			list.add(new ListValueItem(2, provider.context.getString(R.string.helpvalue_ceiling_reload),
					provider.getAssetUrl(R.string.help_ceiling_reload)));
			list.add(new ListValueItem(3, provider.context.getString(R.string.helpvalue_ceiling_open_remote),
					provider.getAssetUrl(R.string.help_ceiling_open_remote)));
			items = list;
		}
		else if(selectedItem.type==3){  //3번은 HelpList_Bulb 아이템
			// Bulb topics have eight Korean entries, including a quick guide, a "more smart" page
			// and an older router-connection guide, against five entries in other languages. The
			// order also differs: the v1 reload page is third in the short list but eighth in the
			// Korean one.
			HelpAssetUrlProvider provider = new HelpAssetUrlProvider(this);
			ArrayList<ListValueItem> list = new ArrayList<>();
			if(isKorean){
				list.add(new ListValueItem(1, provider.context.getString(R.string.help_bulb_quick_guide_Korea),
						provider.getAssetUrl(R.string.help_bulb_quick_guide_html_Korea)));
				list.add(new ListValueItem(2,
						provider.context.getString(R.string.help_bulb_how_conn_to_router_by_soft_android_Korea),
						provider.getAssetUrl(R.string.help_bulb_how_conn_to_router_by_soft_android_html_Korea)));
				list.add(new ListValueItem(3, provider.context.getString(R.string.help_bulb_open_remote_Korea),
						provider.getAssetUrl(R.string.help_bulb_open_remote_html_Korea)));
				list.add(new ListValueItem(4, provider.context.getString(R.string.help_bulb_how_ap_used_Korea),
						provider.getAssetUrl(R.string.help_bulb_how_ap_used_html_Korea)));
				list.add(new ListValueItem(5, provider.context.getString(R.string.help_bulb_more_smart_Korea),
						provider.getAssetUrl(R.string.help_bulb_more_smart_html_Korea)));
				list.add(new ListValueItem(6,
						provider.context.getString(R.string.help_bulb_how_conn_to_router_before_by_soft_android_Korea),
						provider.getAssetUrl(R.string.help_bulb_how_conn_to_router_before_by_soft_android_html_Korea)));
				list.add(new ListValueItem(7, provider.context.getString(R.string.help_bulb_reload_Korea),
						provider.getAssetUrl(R.string.help_bulb_reload_html_Korea)));
				list.add(new ListValueItem(8, provider.context.getString(R.string.help_bulb_reload_v1_Korea),
						provider.getAssetUrl(R.string.help_bulb_reload_v1_html_Korea)));
			}
			else{
				list.add(new ListValueItem(1, provider.context.getString(R.string.helpvalue_bulb_how_conn_to_router_by_soft),
						provider.getAssetUrl(R.string.help_bulb_how_conn_to_router_by_soft)));
				list.add(new ListValueItem(2, provider.context.getString(R.string.helpvalue_bulb_reload),
						provider.getAssetUrl(R.string.help_bulb_reload)));
				list.add(new ListValueItem(3, provider.context.getString(R.string.helpvalue_bulb_reload_v1),
						provider.getAssetUrl(R.string.help_bulb_reload_v1)));
				list.add(new ListValueItem(4, provider.context.getString(R.string.helpvalue_bulb_open_remote),
						provider.getAssetUrl(R.string.help_bulb_open_remote)));
				list.add(new ListValueItem(5, provider.context.getString(R.string.helpvalue_bulb_how_ap_used),
						provider.getAssetUrl(R.string.help_bulb_how_ap_used)));
			}
			items = list;
		}
		else if(selectedItem.type==4){
			// Type 4 likewise hands the list to MiniHelpItemsProvider.
			items = new MiniHelpItemsProvider(this).getItems();
		}
		else if(selectedItem.type==5){ //5번은 HelpList_Downlight 아이템
			// Downlight topics follow the same language split as bulbs: eight Korean entries
			// versus three otherwise.
			AssetPathBuilder provider = new AssetPathBuilder(this);
			ArrayList<ListValueItem> list = new ArrayList<>();
			if(isKorean){
				list.add(new ListValueItem(1, provider.context.getString(R.string.help_down_quick_guide_Korea),
						provider.getAssetUrl(R.string.help_down_quick_guide_html_Korea)));
				list.add(new ListValueItem(2,
						provider.context.getString(R.string.help_down_how_conn_to_router_by_soft_android_Korea),
						provider.getAssetUrl(R.string.help_down_how_conn_to_router_by_soft_android_html_Korea)));
				list.add(new ListValueItem(3, provider.context.getString(R.string.help_down_open_remote_Korea),
						provider.getAssetUrl(R.string.help_down_open_remote_html_Korea)));
				list.add(new ListValueItem(4, provider.context.getString(R.string.help_down_how_ap_used_Korea),
						provider.getAssetUrl(R.string.help_down_how_ap_used_html_Korea)));
				list.add(new ListValueItem(5, provider.context.getString(R.string.help_down_more_smart_Korea),
						provider.getAssetUrl(R.string.help_down_more_smart_html_Korea)));
				list.add(new ListValueItem(6,
						provider.context.getString(R.string.help_down_how_conn_to_router_before_by_soft_android_Korea),
						provider.getAssetUrl(R.string.help_down_how_conn_to_router_before_by_soft_android_html_Korea)));
				list.add(new ListValueItem(7, provider.context.getString(R.string.help_down_reload_Korea),
						provider.getAssetUrl(R.string.help_down_reload_html_Korea)));
				list.add(new ListValueItem(8, provider.context.getString(R.string.help_down_reload_v1_Korea),
						provider.getAssetUrl(R.string.help_down_reload_v1_html_Korea)));
			}
			else{
				list.add(new ListValueItem(1,
						provider.context.getString(R.string.helpvalue_downlight_how_conn_to_router_by_soft),
						provider.getAssetUrl(R.string.help_downlight_how_conn_to_router_by_soft)));
				list.add(new ListValueItem(2, provider.context.getString(R.string.helpvalue_downlight_reload),
						provider.getAssetUrl(R.string.help_downlight_reload)));
				list.add(new ListValueItem(3, provider.context.getString(R.string.helpvalue_downlight_open_remote),
						provider.getAssetUrl(R.string.help_downlight_open_remote)));
			}
			items = list;
		}
		else if(selectedItem.type==6){ //6번은 HelpList_Fishbowl 아이템
			// The fishbowl list has three entries and no language switch, like the ceiling list.
			AssetLinkBuilder provider = new AssetLinkBuilder(this);
			ArrayList<ListValueItem> list = new ArrayList<>();
			list.add(new ListValueItem(1, provider.context.getString(R.string.helpvalue_fishbowl_how_conn_to_router_by_soft),
					provider.getAssetUrl(R.string.help_fishbowl_how_conn_to_router_by_soft)));
			list.add(new ListValueItem(2, provider.context.getString(R.string.helpvalue_fishbowl_reload),
					provider.getAssetUrl(R.string.help_fishbowl_reload)));
			list.add(new ListValueItem(3, provider.context.getString(R.string.helpvalue_fishbowl_open_remote),
					provider.getAssetUrl(R.string.help_fishbowl_open_remote)));
			items = list;
		}
		else if(selectedItem.type==7){ //7번은 HelpList_Controller 아이템
			// Korean controller entries come from the rgbww resources and other languages from the
			// rgbcct ones, so the two lists point at differently named resource sets, eight
			// entries against three.
			AssetUrlFormatter provider = new AssetUrlFormatter(this);
			ArrayList<ListValueItem> list = new ArrayList<>();
			if(isKorean){
				list.add(new ListValueItem(1, provider.context.getString(R.string.help_cont_rgbww_quick_guide_Korea),
						provider.getAssetUrl(R.string.help_cont_rgbww_quick_guide_html_Korea)));
				list.add(new ListValueItem(2,
						provider.context.getString(R.string.help_cont_rgbww_how_conn_to_router_by_soft_android_Korea),
						provider.getAssetUrl(R.string.help_cont_rgbww_how_conn_to_router_by_soft_android_html_Korea)));
				list.add(new ListValueItem(3, provider.context.getString(R.string.help_cont_rgbww_open_remote_Korea),
						provider.getAssetUrl(R.string.help_cont_rgbww_open_remote_html_Korea)));
				list.add(new ListValueItem(4, provider.context.getString(R.string.help_cont_rgbww_how_ap_used_Korea),
						provider.getAssetUrl(R.string.help_cont_rgbww_how_ap_used_html_Korea)));
				list.add(new ListValueItem(5, provider.context.getString(R.string.help_cont_rgbww_more_smart_Korea),
						provider.getAssetUrl(R.string.help_cont_rgbww_more_smart_html_Korea)));
				list.add(new ListValueItem(6,
						provider.context.getString(R.string.help_cont_rgbww_how_conn_to_router_before_by_soft_android_Korea),
						provider.getAssetUrl(R.string.help_cont_rgbww_how_conn_to_router_before_by_soft_android_html_Korea)));
				list.add(new ListValueItem(7, provider.context.getString(R.string.help_cont_rgbww_reload_Korea),
						provider.getAssetUrl(R.string.help_cont_rgbww_reload_html_Korea)));
				list.add(new ListValueItem(8, provider.context.getString(R.string.help_cont_rgbww_reload_v1_Korea),
						provider.getAssetUrl(R.string.help_cont_rgbww_reload_v1_html_Korea)));
			}
			else{
				list.add(new ListValueItem(1,
						provider.context.getString(R.string.helpvalue_ctrller_rgbcct_how_conn_to_router_by_soft),
						provider.getAssetUrl(R.string.help_ctrller_rgbcct_how_conn_to_router_by_soft)));
				list.add(new ListValueItem(2, provider.context.getString(R.string.helpvalue_ctrller_rgbcct_reload),
						provider.getAssetUrl(R.string.help_ctrller_rgbcct_reload)));
				list.add(new ListValueItem(3, provider.context.getString(R.string.helpvalue_ctrller_rgbcct_open_remote),
						provider.getAssetUrl(R.string.help_ctrller_rgbcct_open_remote)));
			}
			items = list;
		}
		
		// When no branch matched, the adapter is skipped, leaving the list view empty while the
		// header still shows.
		if(items!=null)
		{
			adapter = new ListValueAdapter(this, items);
			listView.setAdapter(adapter);
		}
	}

}
