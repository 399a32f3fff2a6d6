package com.callazo.cardbutler.ui.listener.observer;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the refresh observers by card id; PollingVar drops a card's observer when its refresh ends.
 */
public class ObservableManager {

    private static final ObservableManager instance = new ObservableManager();

    private final Map<String, Processer> processers = new HashMap<>();

    public static ObservableManager getInstance() {
        return instance;
    }

    public void removeRefreshBean(String cardId) {
        processers.remove(cardId);
    }
}
