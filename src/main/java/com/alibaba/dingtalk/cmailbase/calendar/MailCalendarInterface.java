/*
 * Abstract mail-calendar service obtained from ServiceLocator. It covers account checks, calendar
 * and event queries, sync control, event display and deletion, plus listeners for sync, display
 * name and login state. Every method body here is empty, the two boolean queries return false, and
 * callbacks passed in are never invoked, so all behaviour comes from a subclass. Results are
 * delivered through AsyncCallback or Callback.
 */
package com.alibaba.dingtalk.cmailbase.calendar;

import android.app.Activity;
import android.content.Context;

import com.alibaba.wukong.Callback;

import java.util.List;

import unnamed.BaseInterface;
import unnamed.AsyncCallback;
import unnamed.ServiceLocator;

public abstract class MailCalendarInterface extends BaseInterface {

    public static MailCalendarInterface getInstance() {
        return ServiceLocator.getInstance().getService(MailCalendarInterface.class);
    }

    public void initialize() {

    }

    public void addStateListener(StateListener listener) {

    }

    public void removeStateListener(StateListener listener) {

    }

    public void addNameListener(NameListener listener) {

    }

    public void removeNameListener(NameListener listener) {

    }

    public void queryCalendars(AsyncCallback<List<CalendarObject>> listener) {

    }

    public void checkAccount(AsyncCallback<Boolean> listener) {

    }

    public void checkSyncState(AsyncCallback<Boolean> listener) {

    }

    public void syncAccount(String accountName) {

    }

    public void syncAccount(String accountName, boolean fullForceSync) {

    }

    /**
     * The base version never calls the listener, so a caller that waits for the event list gets
     * nothing unless the method is overridden.
     */
    public void queryEventInstances(String accountName, int startJulianDay, int nums,
                                    boolean includeSelf,
                                    List<String> sharedList, List<String> serverIds,
                                    AsyncCallback<List<EventInstanceObject>> listener) {

    }

    public void queryAllEventInstances(int startJulianDay, int nums, boolean includeShared,
                                       AsyncCallback<List<EventInstanceObject>> listener) {

    }

    public void startSync() {

    }

    public void stopSync() {

    }

    /**
     * Defaults to false, so no sharing is reported.
     */
    public boolean isSharedWith(String accountName, String email) {

        return false;
    }

    public void addSyncListener(SyncListener calendarSyncListener) {

    }

    public void removeSyncListener(SyncListener calendarSyncListener) {

    }

    public void openEvent(Activity activity, EventInstanceObject eventInstanceObject) {

    }

    public void openCalendar(Activity activity) {

    }

    public void showEventReminder(Context context, long eventId, long startMillis, long endMillis) {

    }

    /**
     * Defaults to false, so without an override no sync is ever reported as running.
     */
    public boolean isSyncing() {
        return false;
    }

    public void enableSync( ) {
    }
    public void disableSync() {
    }

    public void refresh() {
    }

    public void clearCache() {
    }

    public void onLogout() {
    }

    public void onLogin() {
    }

    /**
     * 删除日程
     */
    public void deleteEvent(String accountName, long eventId, Callback<Integer> callback) {
    }

    /**
     * Three deletion scopes passed to deleteEventRange(); the base class ignores which one is
     * given.
     */
    public enum DELETE_MODE {
        DELETE_SELECTED,
        DELETE_FOLLOWING,
        DELETE_ALL
    }

    /**
     * 删除日程范围
     */
    public void deleteEventRange(String accoutName, long eventId, long startMillis, long endMillis, DELETE_MODE deleteMode, Callback<Void> callback) {
    }

    /**
     * Notified when a sync begins and ends; listeners are registered through addSyncListener() and
     * removed through removeSyncListener(), both of which do nothing here.
     */
    public interface SyncListener {
        void onSyncStart();

        void onSyncFinish();
    }

    public interface NameListener {
        void onNameChanged(String displayName);

    }

    /**
     * Login and logout callbacks carry the account name; the base addStateListener() and
     * removeStateListener() keep no reference, so nothing is delivered without an override.
     */
    public interface StateListener {
        void onAccountLogin(String accountName);

        void onAccountLogout(String accountName);
    }

    public void onEnterBackground() {
    }

    public void onEnterForeground() {
    }

    public void syncEvents() {
    }

    public void openEventDetail(android.app.Activity activity, long eventId, long startMillis, long endMillis) {
    }
}
