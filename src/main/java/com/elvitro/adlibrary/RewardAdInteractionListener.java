package com.elvitro.adlibrary;

/**
 * Events of a rewarded video ad, handed to the network that shows it.
 */
public interface RewardAdInteractionListener {
}
