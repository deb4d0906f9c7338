/*
 * Base for level items that can hold a Pointer, which this class stores and returns unchanged.
 */
package com.dradeza.levels;

import com.dradeza.GameItem;
import com.dradeza.levels.ui.Pointer;

public abstract class TrackableGameItem extends GameItem {
	private Pointer pointer;

	public TrackableGameItem(Level level) {
		super(level);
	}
	
	public void setPointer(Pointer pointer){
		this.pointer = pointer;
	}
	
	public Pointer getPointer(){
		return pointer;
	}

}
