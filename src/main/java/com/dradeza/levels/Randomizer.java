/*
 * Picks an index with probability weighted by the three values given to setDistribution.
 */
package com.dradeza.levels;

import com.badlogic.gdx.math.MathUtils;

public class Randomizer {

	private float totalDist;
	
	private float[] values = new float[10];
	
	public Randomizer() {
		
	}
	
	
	public void setDistribution(float d0, float d1, float d2){
		
		for(int i=0;i<values.length;i++){
			values[i] = 0;
		}
		
		values[0] = d0;
		values[1] = d1;
		values[2] = d2;
		
		totalDist = 0;
		for(int i=0;i<values.length;i++){
			totalDist += values[i];
		}
		
	
	
	}
	
	public int getInt(){
		
		float r = MathUtils.random(totalDist);
		
		
		float checkDist = 0;
		
		for(int i=0;i<values.length;i++){
			
			checkDist += values[i];
			// Returns the first index whose running sum reaches the draw. Weights 5, 3, 2 and a
			// draw of 6.5 give sums of 5 then 8, so the result is 1.
			if(checkDist >= r){
				return i;
			}
			
		}
		
		return 0;
		
		
		
	}
	public int getIntForBonus(){
		
		// The +1 shift lets draws that end up above totalDist pass every sum and fall back to 0.
		// With weights 5, 3, 2, a draw of 9.6 becomes 10.6 and returns 0.
		float r = MathUtils.random(totalDist)+1;
		
		
		float checkDist = 0;
		
		for(int i=0;i<values.length;i++){
			
			checkDist += values[i];
			if(checkDist >= r){
				return i;
			}
			
		}
		
		return 0;
		
		
		
	}
	
}
