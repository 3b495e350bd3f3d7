// Stand-in for Baidu location's BDLocationListener (com.baidu.location): told each fix on the main thread.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
