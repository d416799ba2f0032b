// Stand-in for the AdColony SDK's zone (a type only: no request goes unfilled here).
package com.adcolony.sdk;

public class AdColonyZone {
}
