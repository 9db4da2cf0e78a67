/*
 * Builds one shared ImmutableSet at class load: a four-mask set below SDK level 32 and an eighteen-mask
 * set on newer releases.
 */
package unnamed;

import android.media.AudioFormat;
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
			maskset = ImmutableSet.of(AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.CHANNEL_OUT_5POINT1, AudioFormat.CHANNEL_OUT_7POINT1_SURROUND, AudioFormat.CHANNEL_OUT_MONO);
		}
		else maskset = ImmutableSet.of(AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.CHANNEL_OUT_5POINT1, AudioFormat.CHANNEL_OUT_7POINT1_SURROUND, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.CHANNEL_OUT_5POINT1POINT2, 82172, AudioFormat.CHANNEL_OUT_5POINT1POINT4, 9126140, 33904892, AudioFormat.CHANNEL_OUT_9POINT1POINT4, 744444,
				AudioFormat.CHANNEL_OUT_22POINT2, AudioFormat.CHANNEL_OUT_7POINT1POINT4, AudioFormat.CHANNEL_OUT_7POINT1POINT2, 88316, 81980,
				AudioFormat.CHANNEL_OUT_9POINT1POINT6, 3890172);
		
		AUDIO_PROFILE_MASKS = maskset;
	}
}
