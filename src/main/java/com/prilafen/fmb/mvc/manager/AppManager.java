/*
 * Keeps one process-wide stack of activities: screens push themselves with addActStack, and the
 * finish and remove methods take them off. The single instance is created on the first getInstance
 * call.
 */
package com.prilafen.fmb.mvc.manager;

import android.app.Activity;

import java.util.Stack;

public class AppManager {
	private static AppManager mAppManager = null;

	public static AppManager getInstance()
	{
		if(mAppManager == null)
		{
			mAppManager = new AppManager();
		}
		return mAppManager;
	}
	
	private Stack<Activity> actStack = new Stack<Activity>();
	
	public void addActStack(Activity activity)
	{
		actStack.add(activity);
	}
	
	public Activity currentAct()
	{
		// Stack.lastElement throws NoSuchElementException when the stack is empty.
		return actStack.lastElement();
	}
	
	public void finishedAct()
	{
		// Finishes the top activity but does not remove it from the stack.
		actStack.lastElement().finish();
	}
	
	public void removeAct(Activity activity)
	{
		if(activity != null)
		{
			actStack.remove(activity);
		}
	}
	
	
	public void finishedAct(Activity activity)
	{
		if(activity != null)
		{
			actStack.remove(activity);
			activity.finish();
		}
	}
	
	public void finishedAllAct()
	{
		// Finishes the activities in push order, skipping nulls, then clears the stack in a single
		// step.
		for(int i = 0;i < actStack.size();i++)
		{
			Activity activity = actStack.get(i);
			if(activity != null)
			{
				activity.finish();
			}
		}
		actStack.clear();
	}
	
	public void exitApp()
	{
		try
		{
			finishedAllAct();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
