/*
 * Shows a live list of nearby BLE beacons for testing and can log the readings of one selected
 * beacon. onActivityCreated registers beaconListener with BeaconDeviceManager and turns on bind
 * mode; onDestroy undoes both. Each callback updates a per-MAC BeaconData record that
 * BeaconListAdapter shows. While that MAC is selected, the callback also appends a detail line to
 * the log. While recording, it rewrites the message text with device model data and the running
 * average RSSI. The buttons only change selectedMac and recording, which the listener reads on the
 * next beacon.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BleBeacon;
import org.altbeacon.beacon.distance.AndroidModel;

import com.alibaba.android.rimet.R;
import unnamed.BeaconDeviceManager;
import unnamed.BeaconListener;
import unnamed.BeaconScanManager;
import unnamed.AppUtils;

public class BeaconTestFragment extends DingtalkBaseFragment {

    /**
     * Index from Bluetooth MAC to its record; each MAC gets one BeaconData, which is also appended
     * once to beaconList.
     */
    private HashMap<String, BeaconData> beaconsByMac = new HashMap<>();
    /**
     * Rows for the adapter in first-seen order; these positions are the ListView positions the
     * item click handler uses.
     */
    private List<BeaconData> beaconList = new ArrayList<>();
    private BeaconListAdapter adapter;
    private ListView listView;
    private TextView logText;
    private TextView messageText;
    private View logLayout;
    /**
     * MAC whose readings are appended to logText; null means no beacon is being logged.
     */
    private String selectedMac;
    /**
     * While true, every incoming BLE beacon rewrites messageText; the record button sets it, the
     * copy and close buttons clear it.
     */
    private boolean recording = false;

    @Override
    protected final int getLayoutId() {
        return R.layout.device_beacon_test_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listView = (ListView) mRootView.findViewById(R.id.list_view);
        logText = (TextView) mRootView.findViewById(R.id.log_text);
        logLayout = mRootView.findViewById(R.id.log_layout);

        // Closing the log panel also stops logging and recording and empties the log text.
        mRootView.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                selectedMac = null;
                logText.setText("");
                logLayout.setVisibility(View.GONE);
                recording = false;
            }
        });

        logText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View v) {
                logText.setText("");
                return true;
            }
        });

        adapter = new BeaconListAdapter();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes beaconList directly, so a tap on row 2 selects the third beacon
                // first seen.
                BeaconData data = beaconList.get(position);
                selectedMac = data.mac;
                logLayout.setVisibility(View.VISIBLE);
                // Fills the message box with this phone's OS version, build, manufacturer and
                // model; recording later replaces this text.
                AndroidModel androidModel = AndroidModel.forThisDevice();
                StringBuilder builder = new StringBuilder();
                builder.append("version=").append(androidModel.getVersion()).append("\n");
                builder.append("buildNumber=").append(androidModel.getBuildNumber()).append("\n");
                builder.append("manufacturer=").append(androidModel.getManufacturer()).append("\n");
                builder.append("model=").append(androidModel.getModel()).append("\n");
                messageText.setText(builder.toString());
            }
        });

        // messageText is looked up after the item click handler is set; that works because the
        // handler only runs on a later tap.
        messageText = (TextView) mRootView.findViewById(R.id.message_text);

        mRootView.findViewById(R.id.record_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                recording = true;
                AppUtils.showToast("开始记录");
            }
        });

        mRootView.findViewById(R.id.copy_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                recording = false;
                // Recording stops first, so the copied text is what the message box shows at this
                // moment.
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(messageText.getText().toString());
                AppUtils.showToast("已复制到粘贴板");
            }
        });

        // Starts receiving beacons; onDestroy removes the listener and resets bind mode.
        BeaconDeviceManager.getInstance().addListener(beaconListener);
        BeaconScanManager.setBindMode(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BeaconDeviceManager.getInstance().removeListener(beaconListener);
        BeaconScanManager.setBindMode(false);
    }

    private BeaconListener beaconListener = new BeaconListener() {
        @Override
        public final void onBeacon(Beacon beacon) {
            // Only BleBeacon carries the major, minor, state and device fields read below, so
            // other beacon types are ignored.
            if (!(beacon instanceof BleBeacon)) {
                return;
            }

            BleBeacon bleBeacon = (BleBeacon) beacon;
            String mac = beacon.getBluetoothAddress();
            // The first sighting of a MAC creates a record and a new row; later sightings
            // overwrite that record's fields in place.
            BeaconData data = beaconsByMac.get(mac);
            if (data == null) {
                data = new BeaconData();
                beaconsByMac.put(mac, data);
                beaconList.add(data);
            }
            data.mac = mac;
            data.major = bleBeacon.major;
            data.minor = bleBeacon.minor;
            data.rssi = bleBeacon.getRssi();
            data.state = bleBeacon.mState;
            data.txPower = bleBeacon.getTxPower();
            // The list is redrawn for every beacon, so each row shows the latest reading for its
            // MAC.
            adapter.notifyDataSetChanged();

            // Builds a log line for the selected MAC, e.g. service id, device id, major:1 minor:2
            // rssi:-60 tx:-59 s:0, followed by the distances.
            if (selectedMac != null && selectedMac.equals(mac)) {
                int rssi = beacon.getRssi();
                int txPower = beacon.getTxPower();
                StringBuilder builder = new StringBuilder();
                builder.append(bleBeacon.mDeviceServiceId).append(" ");
                builder.append(bleBeacon.mDeviceId).append(" ");
                builder.append("major:").append(bleBeacon.major).append(" ");
                builder.append("minor:").append(bleBeacon.minor).append(" ");
                builder.append("rssi:").append(rssi).append(" ");
                builder.append("tx:").append(txPower).append(" ");
                builder.append("s:").append(bleBeacon.mState);
                // dl is computed from tx power and rssi by the library's distance calculator, and
                // da is the beacon's own getDistance. An exception drops the remaining distance
                // fields, but the line is still ended and appended.
                try {
                    double distance = Beacon.getDistanceCalculator().calculateDistance(txPower, rssi);
                    builder.append(" dl:").append(String.format("%.2f", distance));
                    builder.append(" da:").append(String.format("%.2f", bleBeacon.getDistance()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                builder.append("\n");
                logText.append(builder);
            }

            // While recording, a BLE beacon of any MAC rebuilds the message text from the device
            // model plus that beacon's running average RSSI, cut to an int.
            if (recording) {
                AndroidModel androidModel = AndroidModel.forThisDevice();
                StringBuilder builder = new StringBuilder();
                builder.append("version=").append(androidModel.getVersion()).append("\n");
                builder.append("buildNumber=").append(androidModel.getBuildNumber()).append("\n");
                builder.append("manufacturer=").append(androidModel.getManufacturer()).append("\n");
                builder.append("model=").append(androidModel.getModel()).append("\n");
                if (recording && bleBeacon != null) {
                    try {
                        // 通过反射读取 Beacon 内部的 RSSI 平均值
                        Class clazz = Beacon.class;
                        Field double1Field = clazz.getDeclaredField("mRunningAverageRssi");
                        Double double1 = (Double) double1Field.get(bleBeacon);
                        if (double1 != null) {
                            builder.append("average=").append(double1.intValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                messageText.setText(builder.toString());
            }
        }
    };

    /**
     * Renders beaconList rows and reuses inflated views through the ViewHolder kept in each view's
     * tag.
     */
    final class BeaconListAdapter extends BaseAdapter {

        @Override
        public final Object getItem(int position) {
            return getBeaconAt(position);
        }

        @Override
        public final int getCount() {
            return beaconList.size();
        }

        private BeaconData getBeaconAt(int position) {
            return beaconList.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(
                        R.layout.device_beacon_test_list_item, null);
                viewHolder.label = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            BeaconData data = getBeaconAt(position);
            viewHolder.label.setText(data.mac + " rssi:" + data.rssi + " major:" + data.major + " minor:" + data.minor);
            return convertView;
        }
    }

    final class ViewHolder {
        TextView label;
    }

    /**
     * Latest reading for one MAC, overwritten on each sighting.
     */
    final class BeaconData {
        String mac;
        int rssi;
        int state;
        int txPower;
        int major;
        int minor;
    }
}
