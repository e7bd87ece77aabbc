// Stand-in for the Audience Network SDK's Ad: whatever ad object a listener is told about.
package com.facebook.ads;

public interface Ad {
}
