/*
 * Builds one shared MaskSet at class load: a four-mask set below SDK level 32 and an eighteen-mask
 * set on newer releases.
 */
package unnamed;

import android.os.Build;

import com.google.common.collect.ImmutableSet;

public abstract class AudioProfileMasks
{
	public static final ImmutableSet AUDIO_PROFILE_MASKS;
	
	static
	{
		ImmutableSet maskset;
		
		// ImmutableSet.of takes the elements alone (the private construct took their number first).
		if (Build.VERSION.SDK_INT < 32) 
		{
			maskset = ImmutableSet.of(12, 252, 6396, 4);
		}
		else maskset = ImmutableSet.of(12, 252, 6396, 4, 3145980, 82172, 737532, 9126140, 33904892, 202070268, 744444, 67108860, 743676, 3152124, 88316, 81980, 205215996, 3890172);
		
		AUDIO_PROFILE_MASKS = maskset;
	}
}
