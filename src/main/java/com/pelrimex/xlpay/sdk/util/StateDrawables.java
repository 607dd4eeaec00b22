/*
 * Builds StateListDrawable selectors from images that DrawableLoader loads out of new_design.bin
 * by number. StateListDrawable picks the first added state set that matches the view's state, so
 * each method adds specific sets first and the empty set, which matches every state, last.
 */
package com.pelrimex.xlpay.sdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public final class StateDrawables{
	public static StateListDrawable createPressedDrawable(Context context){
		Drawable pressedSkin = DrawableLoader.loadDrawable(context, "new_design.bin", 41675);
		Drawable pressedSkinBGColor = DrawableLoader.loadDrawable(context, "new_design.bin", 41108);
		StateListDrawable stateDrawable = new StateListDrawable();
		// Pressed shows one image, and every other state falls through to the empty set.
		stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedSkinBGColor);
		stateDrawable.addState(new int[]{}, pressedSkin);
		return stateDrawable;
	}
	
	public static StateListDrawable createStateDrawable(Context context){
		StateListDrawable stateListDrawable = new StateListDrawable();  
		// A checked, focused, enabled view shares its image with one that is only enabled; checked
		// or focused while enabled share a second image; a disabled view reaches only the empty
		// set.
		stateListDrawable.addState(new int[]{android.R.attr.state_checked, android.R.attr.state_focused, android.R.attr.state_enabled},
		DrawableLoader.loadDrawable(context, "new_design.bin", 40055));
		stateListDrawable.addState(new int[]{android.R.attr.state_checked, android.R.attr.state_enabled},
		DrawableLoader.loadDrawable(context, "new_design.bin", 7247));
		stateListDrawable.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_enabled},
		DrawableLoader.loadDrawable(context, "new_design.bin", 7247));
		stateListDrawable.addState(new int[]{android.R.attr.state_enabled},
		DrawableLoader.loadDrawable(context, "new_design.bin", 40055));
		stateListDrawable.addState(new int[]{},
		DrawableLoader.loadDrawable(context, "new_design.bin", 39157));
		return stateListDrawable;
	}
	
	public static StateListDrawable createCheckableDrawable(Context context){
		Drawable uncheckedDrawable = null;  
		Drawable checkedDrawable =null;  
		StateListDrawable drawable = new StateListDrawable();  
		uncheckedDrawable = DrawableLoader.loadDrawable(context, "new_design.bin", 4027);
		checkedDrawable = DrawableLoader.loadDrawable(context, "new_design.bin", 3590);  
		// Focus alone also picks the checked image, so a focused but unchecked control looks
		// checked.
		drawable.addState(new int[]{android.R.attr.state_focused}, checkedDrawable);//获得焦点(对于keyboard和d-pad操作)
		drawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);//设置为checked状态
		drawable.addState(new int[]{}, uncheckedDrawable);// 这个必须放在最后，否则会覆盖上面两个状态的属性
		return drawable;
	}
}
