// Stand-in for the web container's H5Service: its sessions (each a stack of the pages one app opened, made on
// first use of its id) and the page on top of the newest session. The container's engine isn't rebuilt here.
package com.alipay.mobile.h5container.service;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

import unnamed.H5Page;
import unnamed.H5Scenario;
import unnamed.H5Session;

public class H5Service {
    private final Map<String, Session> sessions = new LinkedHashMap<String, Session>();
    private Session newest;

    /** The top page of the newest session that has pages, of the type the caller names, or null. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getTopH5Page() {
        return newest != null ? (T) newest.getTopPage() : null;
    }

    /** The session of that id (the empty id is a session too), made on first use. */
    public synchronized H5Session getSession(String sessionId) {
        String id = sessionId != null ? sessionId : "";
        Session session = sessions.get(id);
        if (session == null) {
            session = new Session();
            sessions.put(id, session);
        }
        return session;
    }

    /** The service's own node in the container's tree, or null: the stand-in has no tree. */
    public <T> T getItsOwnNode() {
        return null;
    }

    private final class Session implements H5Session {
        private final Stack<H5Page> pages = new Stack<H5Page>();
        private H5Scenario scenario;

        @Override
        public Stack<H5Page> getPages() {
            return pages;
        }

        @Override
        public H5Page getTopPage() {
            synchronized (H5Service.this) {
                return pages.isEmpty() ? null : pages.peek();
            }
        }

        @Override
        public void addPage(H5Page page) {
            synchronized (H5Service.this) {
                if (page != null && !pages.contains(page)) {
                    pages.push(page);
                    newest = this;
                }
            }
        }

        @Override
        public boolean removePage(H5Page page) {
            synchronized (H5Service.this) {
                return pages.remove(page);
            }
        }

        @Override
        public H5Scenario getScenario() {
            return scenario;
        }

        @Override
        public void setScenario(H5Scenario scenario) {
            this.scenario = scenario;
        }
    }
}
