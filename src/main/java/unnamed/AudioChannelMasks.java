/*
 * Collects every channel mask reported by a device's audio profiles into one ImmutableList,
 * skipping IEC 61937 encapsulated profiles and formats that AudioFormats rejects.
 */
package unnamed;

import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioProfile;

import com.google.common.collect.ImmutableList;

import java.util.Comparator;
import java.util.TreeSet;

public abstract class AudioChannelMasks
{
	public static final ImmutableList DEFAULT_MASKS = ImmutableList.of(AudioFormat.CHANNEL_OUT_STEREO);
	public static ImmutableList getSupportedChannelMasks(AudioDeviceInfo device)
	{
		// The TreeSet keeps masks in descending MaskKeyFunction order, and masks with equal keys
		// collapse into one entry.
		TreeSet<Integer> maskset = new TreeSet<>(Comparator.comparing(new MaskKeyFunction()).reversed());
		
		for (AudioProfile profile : device.getAudioProfiles())
		{
			if (profile.getEncapsulationType() == AudioProfile.AUDIO_ENCAPSULATION_TYPE_IEC61937 || !AudioFormats.isValidFormat(profile.getFormat())) continue;
			
			for (int mask : profile.getChannelMasks()) maskset.add(mask);
		}
		return ImmutableList.copyOf(maskset);
	}
}
