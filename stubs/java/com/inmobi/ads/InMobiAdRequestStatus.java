// Stand-in for the InMobi SDK's request status (a type only: no load fails here).
package com.inmobi.ads;

public class InMobiAdRequestStatus {
}
