/*
 * Declares the remote calls behind business-card features: card styles and settings, personal
 * cards, exchange rooms and public rooms, and the chat groups tied to them. Every method returns
 * void and delivers its outcome asynchronously through an ApiCallback2 passed as the last
 * argument, typed to the result, with Void where no payload comes back. Numeric arguments are
 * boxed Long, Integer and Double, so the signatures accept null. Paged room listings take a room
 * id, a lastId and a size, and several lookups carry a source string alongside the id.
 */
package com.alibaba.android.user.namecard.service;

import com.alibaba.android.dingtalk.userbase.model.CardRoomObject;
import com.laiwang.idl.AppName;

import java.util.List;
import java.util.Map;

import unnamed.ApiCallback2;
import unnamed.CardRecord;
import unnamed.CardSettingRecord;
import unnamed.CardStyleRecord;
import unnamed.CardSummaryRecord;
import unnamed.IdlService;
import unnamed.ListRecord;
import unnamed.MemberRecord;
import unnamed.PublicRoomRecord;
import unnamed.RoomRecord;
import unnamed.TextRecord;

@AppName("DD")
public interface CardIService extends IdlService {

    void getCardStyleList(ApiCallback2<List<CardStyleRecord>> callback);

    /**
     * Takes only a style id, whereas updateCardStyle below sends a whole CardStyleRecord; both
     * hand back a CardStyleRecord.
     */
    void updateCardStyle2(String styleId, ApiCallback2<CardStyleRecord> callback);

    void updateCardStyle(CardStyleRecord styleRecord, ApiCallback2<CardStyleRecord> callback);

    void updateCardSetting(CardSettingRecord settingRecord, ApiCallback2<CardSettingRecord> callback);

    void getMyCardsByRoom(Long roomId, Long lastId, Integer size, ApiCallback2<List<CardSummaryRecord>> callback);

    /**
     * Unlike getMyCardsByRoom, which yields a bare list of summaries, both public-room variants
     * wrap their result in a PublicRoomRecord.
     */
    void getMyCardsInPublicRoom(Long roomId, Long lastId, Integer size, ApiCallback2<PublicRoomRecord> callback);

    void getAllCardsInPublicRoom(Long roomId, Long lastId, Integer size, ApiCallback2<PublicRoomRecord> callback);

    void computeLocation(String address, ApiCallback2<String> callback);

    void findRoom(String keyword, String type, ApiCallback2<RoomRecord> callback);

    void findRoomById(Long id, String source, ApiCallback2<RoomRecord> callback);

    void findPublicRoomById(Long id, String source, ApiCallback2<PublicRoomRecord> callback);

    void getRoomInfoById(Long id, ApiCallback2<RoomRecord> callback);

    /**
     * Public-room and own-room info come back as a ListRecord, while getRoomInfoById returns a
     * RoomRecord.
     */
    void getPublicRoomInfoById(Long id, ApiCallback2<ListRecord> callback);

    void getMyRoomInfo(Long id, ApiCallback2<ListRecord> callback);

    void getMyPublicRooms(String source, ApiCallback2<List<PublicRoomRecord>> callback);

    void checkCreatePublicRoomAuthority(ApiCallback2<Map<String, String>> callback);

    void createPublicRoom(PublicRoomRecord publicRoomRecord, ApiCallback2<PublicRoomRecord> callback);

    void editPublicRoom(PublicRoomRecord publicRoomRecord, ApiCallback2<PublicRoomRecord> callback);

    void closePublicRoom(Long id, ApiCallback2<Void> callback);

    void deletePublicRoom(Long id, ApiCallback2<Void> callback);

    void joinPublicRoom(Long id, ApiCallback2<PublicRoomRecord> callback);

    void remarkCards(Long id, String name, String company, String title, List<String> cardIds, String email, ApiCallback2<Void> callback);

    void saveCard(CardRecord cardRecord, ApiCallback2<CardRecord> callback);

    void editCard(CardRecord cardRecord, ApiCallback2<CardRecord> callback);

    void getMyselfCard(ApiCallback2<CardRecord> callback);

    void receiveAllCards(Long id, ApiCallback2<Void> callback);

    void leftRoom(Long id, ApiCallback2<Void> callback);

    void exchangeCards(Long id, ApiCallback2<Void> callback);

    /** Opens an exchange room under a code typed here, at this device's position. */
    void createRoom(String passwd, Double longitude, Double latitude, ApiCallback2<CardRoomObject> callback);

    /** Joins the room under that code near this position. */
    void joinRoom(String passwd, Double longitude, Double latitude, ApiCallback2<CardRoomObject> callback);

    void discardRel(Long id, ApiCallback2<Void> callback);

    /**
     * Both ids are Long with nothing in the types to tell them apart, so callers must keep the
     * argument order right.
     */
    void receiveCard(Long id, Long id2, ApiCallback2<Void> callback);

    void createChatGroup(Long id, ApiCallback2<String> callback);

    void joinChatGroup(Long id, ApiCallback2<String> callback);

    void getCardDetail(Long cardId, ApiCallback2<CardRecord> callback);

    /**
     * Looks a card up by a string id plus a source, where getCardDetail takes a Long id alone.
     */
    void getCardDetail2(String cardId, String source, ApiCallback2<CardRecord> callback);

    void joinCardChat(Long id, ApiCallback2<TextRecord> callback);

    void registeAndExchange(String mobile, String name, String email, String company, String title, ApiCallback2<Void> callback);

    void listHistoryRooms(ApiCallback2<List<RoomRecord>> callback);

    /**
     * The result is typed Object, so each caller has to cast it to whatever it expects.
     */
    void listNearbyRooms(String param, ApiCallback2<Object> callback);

    void getNewComers(ApiCallback2<List<PublicRoomRecord>> callback);

    /**
     * Returns only an Integer where getNewComers returns the list; getNewReceiveCardCount relates
     * to getNewReceiveCards the same way.
     */
    void getNewComerCount(ApiCallback2<Integer> callback);

    void getMyOrgList(ApiCallback2<List<MemberRecord>> callback);

    void getNewReceiveCards(ApiCallback2<List<RoomRecord>> callback);

    void getNewReceiveCardCount(ApiCallback2<Integer> callback);
}
