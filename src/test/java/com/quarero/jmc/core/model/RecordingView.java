/*
 * Implements the car-location view contract by turning each callback into a string appended to
 * calls. The pin or message is added to the string where the callback has one, so a test can wait
 * for a given call and check the order of calls. showCarLocation also keeps its response in
 * location.
 */
package com.quarero.jmc.core.model;

import android.content.Intent;

import com.quarero.jmc.core.contract.VehicleLocationContract;
import com.quarero.jmc.core.model.entity.response.CarLocationResponse;
import com.quarero.jmc.core.model.entity.response.EFenceResponse;
import com.quarero.jmc.core.view.adapter.RemoteCommand;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The car-location screen's contract view, recording what the presenter tells it. */
public class RecordingView implements VehicleLocationContract.View2 {
    /**
     * A copy-on-write list, so a test can scan it while callbacks are still being added.
     */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    public CarLocationResponse location;

    @Override public void showCarLocation(CarLocationResponse response) { location = response; calls.add("showCarLocation"); }
    @Override public void showAccountingDialog(RemoteCommand command, String pin) { calls.add("showAccountingDialog " + pin); }
    @Override public void onPollingDone() { calls.add("onPollingDone"); }
    @Override public void showEFence(EFenceResponse response) { calls.add("showEFence"); }
    @Override public void showMessage(String message) { calls.add("showMessage " + message); }
    @Override public void startActivity2(Intent intent) { calls.add("startActivity2"); }
    @Override public void finishView() { calls.add("finishView"); }
    @Override public void hideLoading() { calls.add("hideLoading"); }
    @Override public void showLoading() { calls.add("showLoading"); }
}
