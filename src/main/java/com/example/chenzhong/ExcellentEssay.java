/*
 * Shows three fragments as swipeable pages under a tab strip of titles. onCreate fills two
 * parallel lists, one of fragments and one of titles, and only then attaches the inner adapter,
 * which reads both lists by the same position index.
 */
package com.example.chenzhong;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

public class ExcellentEssay extends FragmentActivity
{
	/**
	 * Page order here sets tab order; position i in this list pairs with position i in titlelist.
	 */
	private List<Fragment> fragmentlist;
	private List<String> titlelist;
	private PagerTabStrip pagerTabStrip;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_excellentessay_viewpager);
		
		ViewPager viewpager = (ViewPager)findViewById(R.id.fragment_excellentessay_viewpager);
		pagerTabStrip=(PagerTabStrip) findViewById(R.id.fragment_excellentessay_PagerTabStrip);
		pagerTabStrip.setTabIndicatorColor(getResources().getColor(android.R.color.holo_blue_dark));
		pagerTabStrip.setBackgroundColor(getResources().getColor(android.R.color.holo_green_light));
		Log.i("log", "pagerTabStrip加载正常");
		
		fragmentlist=new ArrayList<Fragment> ();
		Log.i("log", "fragmentlist加载正常");
		fragmentlist.add(new fragment_excellentessay_viewpager1());
		fragmentlist.add(new fragment_excellentessay_viewpager2());
		fragmentlist.add(new fragment_excellentessay_viewpager3());
		// Titles are added in the same order as the fragments above, so the second title labels
		// the second page.
		titlelist=new ArrayList<String>();
		titlelist.add("小说");
		titlelist.add("散文");
		titlelist.add("诗歌");
		
		// The adapter reads the lists only when the pager asks for pages, so both lists must be
		// filled before this call.
		viewpager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
	}

	public class ViewPagerAdapter extends FragmentPagerAdapter
	{
		public ViewPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position)
		{
			return fragmentlist.get(position);
		}

		@Override
		public int getCount()
		{
			// Page count comes from the fragment list alone, so titlelist needs at least as many
			// entries or getPageTitle throws for the extra positions.
			return fragmentlist.size();
		}
		
		public CharSequence getPageTitle(int position)
		{
			return titlelist.get(position);
		}
	}
}
