/*
 * Builds one shared MaskSet at class load: a four-mask set below SDK level 32 and an eighteen-mask
 * set on newer releases.
 */
package unnamed;

import android.os.Build;

public abstract class AudioProfileMasks
{
	public static final MaskSet AUDIO_PROFILE_MASKS;
	
	static
	{
		MaskSet maskset;
		
		// The first argument is the number of elements that follow.
		if (Build.VERSION.SDK_INT < 32) 
		{
			maskset = MaskSet.construct(4, 12, 252, 6396, 4);
		}
		else maskset = MaskSet.construct(18, 12, 252, 6396, 4, 3145980, 82172, 737532, 9126140, 33904892, 202070268, 744444, 67108860, 743676, 3152124, 88316, 81980, 205215996, 3890172);
		
		AUDIO_PROFILE_MASKS = maskset;
	}
}
