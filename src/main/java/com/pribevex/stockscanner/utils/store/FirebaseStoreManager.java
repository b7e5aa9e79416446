/*
 * Loads signal documents from one Firestore collection per SigCollectionType and splits them into
 * three cached lists that the screens read once a load has finished. getInstance keeps one lazily
 * created manager per type. getList returns an Observable whose subscription queries the
 * collection newest first by start_date, filters each document, converts it through addWorkBean
 * and then replaces the three list fields. Only after that does it emit a single placeholder item
 * and complete. Callers subscribe to getList and then read getWorkList, getTermList or
 * getCloseList, which return empty lists until a load has succeeded.
 */
package com.pribevex.stockscanner.utils.store;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.pribevex.stockscanner.model.bean.WorkingBean;
import com.pribevex.stockscanner.utils.baseutils.CommonSchedulers;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class FirebaseStoreManager {
    /**
     * Each of these three fields holds the manager for one SigCollectionType and is created on the
     * first getInstance call for that type.
     */
    private static FirebaseStoreManager firebaseStoreManagerInstanceStock;
    private static FirebaseStoreManager firebaseStoreManagerInstanceOption;
    private static FirebaseStoreManager firebaseStoreManagerInstanceCrypto;
    /**
     * Each successful load assigns new list objects instead of clearing these, so a reference
     * taken earlier keeps the previous contents.
     */
    private List<WorkingBean> sortedWorkList = new ArrayList<>();
    private List<WorkingBean> sortedTermList = new ArrayList<>();
    private List<WorkingBean> sortedCloseList = new ArrayList<>();
    /**
     * getList reads this when a subscription starts, so it names the collection that the next
     * query uses.
     */
    private SigCollectionType sigCollectionType;

    /**
     * Returns the cached manager for the type and creates it on first request; a value outside the
     * three handled cases throws IllegalStateException, and a null argument fails in the switch
     * with NullPointerException.
     */
    public static FirebaseStoreManager getInstance(SigCollectionType sigCollectionType) {
        switch (sigCollectionType) {
            case STOCK: {
                if (firebaseStoreManagerInstanceStock == null) {
                    firebaseStoreManagerInstanceStock = new FirebaseStoreManager(sigCollectionType);
                }
                return firebaseStoreManagerInstanceStock;
            }
            case OPTION: {
                if (firebaseStoreManagerInstanceOption == null) {
                    firebaseStoreManagerInstanceOption = new FirebaseStoreManager(sigCollectionType);
                }
                return firebaseStoreManagerInstanceOption;
            }
            case CRYPTO: {
                if (firebaseStoreManagerInstanceCrypto == null) {
                    firebaseStoreManagerInstanceCrypto = new FirebaseStoreManager(sigCollectionType);
                }
                return firebaseStoreManagerInstanceCrypto;
            }
            default:
                throw new IllegalStateException("Unexpected value: " + sigCollectionType);
        }
    }

    private FirebaseStoreManager(SigCollectionType sigCollectionType) {
        this.sigCollectionType = sigCollectionType;
    }


    /**
     * Returns the field itself, not a copy: published entries with status 1 and type 1 from the
     * last successful load, those with an order first.
     */
    public List<WorkingBean> getWorkList() {
        return sortedWorkList;
    }

    /**
     * Holds entries with status 1 and type 2, built the same way as the work list.
     */
    public List<WorkingBean> getTermList() {
        return sortedTermList;
    }

    /**
     * Holds entries whose status is not 1, whatever their type.
     */
    public List<WorkingBean> getCloseList() {
        return sortedCloseList;
    }

    /**
     * Nothing is queried until subscription, and each subscribe runs a new Firestore get; the
     * emitted Object carries no data.
     */
    public Observable<Object> getList() {
        return new Observable<Object>() {
            @Override
            protected void subscribeActual(Observer<? super Object> observer) {
                // The descending start_date order matters because entries without an order are
                // appended in query order, so they stay newest first.
                FirebaseFirestore.getInstance()
                        .collection(getSigCollectionType().getCollection())
                        .orderBy("start_date", Query.Direction.DESCENDING)
                        .get()
                        .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                            @Override
                            public void onComplete(Task<QuerySnapshot> task) {
                                // On failure the three lists keep their previous contents and the
                                // task's exception goes to onError.
                                if (task.isSuccessful()) {
                                    // Each category gets two buckets: entries with an order value,
                                    // which are sorted later, and entries without one, which keep
                                    // query order and go after the sorted ones.
                                    List<WorkingBean> cacheListWithoutOrderWork = new ArrayList<>();
                                    List<WorkingBean> cacheListWithoutOrderTerm = new ArrayList<>();
                                    List<WorkingBean> cacheListWithoutOrderClose = new ArrayList<>();
                                    List<WorkingBean> cacheListWithOrderWork = new ArrayList<>();
                                    List<WorkingBean> cacheListWithOrderTerm = new ArrayList<>();
                                    List<WorkingBean> cacheListWithOrderClose = new ArrayList<>();
                                    for (QueryDocumentSnapshot document : task.getResult()) {
                                        WorkingBean workingBean = new WorkingBean();
                                        Log.e("TAG", "onComplete: " + document.toString());
                                        // A document missing any of these seven keys is skipped;
                                        // t_p, free, close_date, the text fields and order are
                                        // optional and are copied only if present.
                                        if(document.getData().containsKey("ticker")&&
                                                document.getData().containsKey("b_p")&&
                                                document.getData().containsKey("s_p")&&
                                                document.getData().containsKey("start_date")&&
                                                document.getData().containsKey("status")&&
                                                document.getData().containsKey("type")&&
                                                document.getData().containsKey("publish")){
                                            Map<String, Object> map = document.getData();
                                            // The cast needs publish stored as a boolean,
                                            // otherwise ClassCastException is thrown inside the
                                            // listener; unpublished documents are dropped.
                                            boolean isPublish = (boolean) map.get("publish");
                                            if (isPublish) {
                                                // Both sides are in seconds, so a document whose
                                                // start time is still in the future is left out of
                                                // all three lists until that time passes.
                                                long nowSeconds = System.currentTimeMillis() / 1000;
                                                // seconds value taken from the Timestamp's string form
                                                long startDate = Long.parseLong(map.get("start_date").toString().substring(18, 28));
                                                // status and type go through toString and parseInt,
                                                // so a whole-number Long or a numeric string works,
                                                // but a stored 1.0 makes parseInt throw
                                                // NumberFormatException.
                                                int status = Integer.parseInt(map.get("status").toString());
                                                int type = Integer.parseInt(map.get("type").toString());
                                                // Status 1 with type 1 goes to work, status 1 with
                                                // type 2 goes to term, and any other status goes to
                                                // close whatever the type. For example, status 0
                                                // with type 2 lands in close, while status 1 with
                                                // type 3 is dropped.
                                                if (status == 1 && type == 1 && startDate <= nowSeconds) {
                                                    // The bean must be filled before its order is
                                                    // checked, because order comes only from the map.
                                                    addWorkBean(workingBean, map);
                                                    if (workingBean.getOrder() == null) {
                                                        cacheListWithoutOrderWork.add(workingBean);
                                                    } else {
                                                        cacheListWithOrderWork.add(workingBean);
                                                    }
                                                } else if (status == 1 && type == 2 && startDate <= nowSeconds) {
                                                    addWorkBean(workingBean, map);
                                                    if (workingBean.getOrder() == null) {
                                                        cacheListWithoutOrderTerm.add(workingBean);
                                                    } else {
                                                        cacheListWithOrderTerm.add(workingBean);
                                                    }
                                                } else if (status != 1 && startDate <= nowSeconds) {
                                                    addWorkBean(workingBean, map);
                                                    if (workingBean.getOrder() == null) {
                                                        cacheListWithoutOrderClose.add(workingBean);
                                                    } else {
                                                        cacheListWithOrderClose.add(workingBean);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Each list is the sorted ordered entries followed by the
                                    // unordered ones. For example, orders 3 and 1 plus two
                                    // unordered documents give 1, 3, then the two unordered
                                    // entries, newest first.
                                    sortedWorkList = new ArrayList<>();
                                    sortedTermList = new ArrayList<>();
                                    sortedCloseList = new ArrayList<>();
                                    List<WorkingBean> sortWithOrderWork = getLastOrderASCList(cacheListWithOrderWork);
                                    sortedWorkList.addAll(sortWithOrderWork);
                                    sortedWorkList.addAll(cacheListWithoutOrderWork);
                                    List<WorkingBean> sortWithOrderTerm = getLastOrderASCList(cacheListWithOrderTerm);
                                    sortedTermList.addAll(sortWithOrderTerm);
                                    sortedTermList.addAll(cacheListWithoutOrderTerm);
                                    List<WorkingBean> sortWithOrderClose = getLastOrderASCList(cacheListWithOrderClose);
                                    sortedCloseList.addAll(sortWithOrderClose);
                                    sortedCloseList.addAll(cacheListWithoutOrderClose);
                                    // The placeholder only tells subscribers that the getters now
                                    // hold fresh data.
                                    observer.onNext(new Object());
                                    observer.onComplete();
                                } else {
                                    Log.d("TAG", "Error getting documents: ", task.getException());
                                    observer.onError(task.getException());
                                }
                            }
                        });
            }
        }.compose(CommonSchedulers.io2main());
    }

    /**
     * Sorts the given list in place by ascending order and returns that same list. Every element
     * needs a non-null order, which the bucketing in getList guarantees; a null would throw in
     * compareTo. Collections.sort is stable, so entries with equal orders keep the newest-first
     * query order.
     */
    private List<WorkingBean> getLastOrderASCList(List<WorkingBean> list) {
        Collections.sort(list, new Comparator<WorkingBean>() {
            @Override
            public int compare(WorkingBean o1, WorkingBean o2) {
                return o1.getOrder().compareTo(o2.getOrder());
            }
        });
        return list;
    }

    /**
     * Copies the recognised keys into the bean and ignores any others. Numbers are parsed from
     * toString, so a value that is not numeric text throws NumberFormatException. publish and free
     * use Boolean.parseBoolean, which gives false for anything but the text true, ignoring case.
     * Both dates are stored as the same ten-character slice that getList compares against the
     * current time.
     */
    private void addWorkBean(WorkingBean workingBean, Map<String, Object> map) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getKey().equals("ticker")) {
                workingBean.setTicker(entry.getValue().toString());
            } else if (entry.getKey().equals("b_p")) {
                workingBean.setB_p(Double.parseDouble(entry.getValue().toString()));
            } else if (entry.getKey().equals("s_p")) {
                workingBean.setS_p(Double.parseDouble(entry.getValue().toString()));
            } else if (entry.getKey().equals("t_p")) {
                workingBean.setT_p(Double.parseDouble(entry.getValue().toString()));
            } else if (entry.getKey().equals("status")) {
                workingBean.setStatus(Integer.parseInt(entry.getValue().toString()));
            } else if (entry.getKey().equals("type")) {
                workingBean.setType(Integer.parseInt(entry.getValue().toString()));
            } else if (entry.getKey().equals("publish")) {
                workingBean.setPublish(Boolean.parseBoolean(entry.getValue().toString()));
            } else if (entry.getKey().equals("free")) {
                workingBean.setFree(Boolean.parseBoolean(entry.getValue().toString()));
            } else if (entry.getKey().equals("start_date")) {
                workingBean.setStart_date(entry.getValue().toString().substring(18, 28));
            } else if (entry.getKey().equals("close_date")) {
                workingBean.setClose_date(entry.getValue().toString().substring(18, 28));
            } else if (entry.getKey().equals("status_text")) {
                workingBean.setStatus_text(entry.getValue().toString());
            } else if (entry.getKey().equals("description_text")) {
                workingBean.setDescription_text(entry.getValue().toString());
            } else if (entry.getKey().equals("ticker_text")) {
                workingBean.setTicker_text(entry.getValue().toString());
            } else if (entry.getKey().equals("order")) {
                // order goes through parseInt, so it must be stored as a whole number.
                workingBean.setOrder(Integer.parseInt(entry.getValue().toString()));
            }
        }
    }

    public SigCollectionType getSigCollectionType() {
        return sigCollectionType;
    }

    /**
     * After this call, the next getList on this instance reads another collection, while
     * getInstance still returns the instance for its original type.
     */
    public void setSigCollectionType(SigCollectionType sigCollectionType) {
        this.sigCollectionType = sigCollectionType;
    }


}
