// Stand-in for the Mimo ad SDK's ad worker.
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {

    void load(String positionId) throws Exception;

    void show() throws Exception;

    void loadAndShow(String positionId) throws Exception;
}
