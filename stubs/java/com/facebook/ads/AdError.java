// Stand-in for Facebook Audience Network, which no registry serves: the error every ad reports.
package com.facebook.ads;

public class AdError {
}
