/*
 * Sets up a mocked ZK execution, desktop, web app and session for the current thread around one
 * real page. Tests can then create components from zul, attach them and run their listeners
 * without a server. start must run before any component work and end after it, because the
 * execution and session are set through thread-bound ZK controls. The page, the recorded messages
 * and the queued echoes are static and shared by every test; start clears both lists and makes a
 * new page.
 */
package com.core.cbx;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.core.cbx.ui.zk.component.MainWin;

import java.lang.reflect.Constructor;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.zkoss.xel.VariableResolver;
import org.zkoss.zk.au.AuResponse;
import org.zkoss.zk.au.out.AuEcho;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.WebApp;
import org.zkoss.zk.ui.event.CheckEvent;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.MouseEvent;
import org.zkoss.zk.ui.select.Selectors;
import org.zkoss.zk.ui.http.SimpleUiFactory;
import org.zkoss.zk.ui.impl.PageImpl;
import org.zkoss.zk.ui.impl.UiEngineImpl;
import org.zkoss.zk.ui.metainfo.LanguageDefinition;
import org.zkoss.zk.ui.metainfo.PageDefinition;
import org.zkoss.zk.ui.metainfo.PageDefinitions;
import org.zkoss.zk.ui.sys.DesktopCtrl;
import org.zkoss.zk.ui.sys.ExecutionCtrl;
import org.zkoss.zk.ui.sys.ExecutionsCtrl;
import org.zkoss.zk.ui.sys.PageCtrl;
import org.zkoss.zk.ui.sys.SessionsCtrl;
import org.zkoss.zk.ui.sys.Visualizer;
import org.zkoss.zk.ui.sys.WebAppCtrl;
import org.zkoss.zul.impl.MessageboxDlg;

/**
 * A mocked ZK execution, desktop and session for the current thread, with one real page to
 * attach components to. Message boxes are not shown but their messages are kept.
 */
public final class ZkTestSupport {

    /**
     * The stubs read this field when they run, not when start registers them, so they always use
     * the page from the latest start.
     */
    private static Page page;
    private static final List<String> MESSAGES = new ArrayList<String>();
    private static final List<AuResponse> ECHOES = new ArrayList<AuResponse>();

    private ZkTestSupport() {
    }

    public static Page start() throws Exception {
        MESSAGES.clear();
        ECHOES.clear();
        // Deep stubs make unstubbed calls return mocks rather than null. The extra interfaces let
        // ZK cast the desktop and web app to their control interfaces.
        Desktop desktop = mock(Desktop.class, withSettings().extraInterfaces(DesktopCtrl.class).defaultAnswer(RETURNS_DEEP_STUBS));
        WebApp app = mock(WebApp.class, withSettings().extraInterfaces(WebAppCtrl.class).defaultAnswer(RETURNS_DEEP_STUBS));
        Map<String, Object> desktopAttributes = new HashMap<String, Object>();
        // One counter serves both components and pages, so uuids never repeat across them: the
        // first component gets c1, a page then gets p2, and the next component c3.
        AtomicInteger ids = new AtomicInteger();
        when(desktop.getDeviceType()).thenReturn("ajax");
        when(desktop.getWebApp()).thenReturn(app);
        when(((WebAppCtrl) app).getIdGenerator()).thenReturn(null);
        when(((WebAppCtrl) app).getUiFactory()).thenReturn(new SimpleUiFactory());
        when(desktop.getComponentByUuidIfAny(anyString())).thenReturn(null);
        when(((DesktopCtrl) desktop).getNextUuid(any(Component.class))).thenAnswer(i -> "c" + ids.incrementAndGet());
        when(((DesktopCtrl) desktop).getNextUuid(any(Page.class))).thenAnswer(i -> "p" + ids.incrementAndGet());
        when(desktop.getAttribute(anyString())).thenAnswer(i -> desktopAttributes.get(i.getArgument(0)));
        when(desktop.setAttribute(anyString(), any())).thenAnswer(i -> desktopAttributes.put(i.getArgument(0), i.getArgument(1)));

        // The execution is a plain mock, so any call not stubbed below returns null, false, zero
        // or an empty collection.
        Execution exec = mock(Execution.class, withSettings().extraInterfaces(ExecutionCtrl.class));
        when(exec.getDesktop()).thenReturn(desktop);
        when(exec.createComponents(anyString(), (Page) any(), (VariableResolver) any(), (Map<?, ?>) any())).thenAnswer(i -> {
            // Only the arg map's message entry is kept; the returned dialog is attached to the
            // page but never shown.
            MESSAGES.add((String) ((Map<?, ?>) i.getArgument(3)).get("message"));
            MessageboxDlg dlg = new MessageboxDlg();
            dlg.setPage(page);
            return new Component[] { dlg };
        });
        // zul text is turned into components by ZK's own engine
        Deque<Map<?, ?>> args = new ArrayDeque<Map<?, ?>>();
        // pushArg, popArg and getArg work as a stack. A nested creation sees its own args, and
        // outside any creation getArg gives an empty map, not null.
        doAnswer(i -> {
            args.push(i.getArgument(0));
            return null;
        }).when(exec).pushArg(any());
        doAnswer(i -> args.pop()).when(exec).popArg();
        when(exec.getArg()).thenAnswer(i -> args.isEmpty() ? Collections.emptyMap() : args.peek());
        when(((ExecutionCtrl) exec).isActivated()).thenReturn(true);
        when(((ExecutionCtrl) exec).getVisualizer()).thenReturn(visualizer(exec));
        when(exec.createComponentsDirectly(anyString(), anyString(), any(), any())).thenAnswer(i -> {
            // The text is parsed with the given extension, and the components are created under
            // the given parent with the given arg map. Only the first root is returned.
            PageDefinition def = PageDefinitions.getPageDefinitionDirectly(app, null, (String) i.getArgument(0), (String) i.getArgument(1));
            return new UiEngineImpl().createComponents(exec, def, page, i.getArgument(2), null, null, i.getArgument(3))[0];
        });
        // an echo comes back from the browser later: runEchoes plays it
        doAnswer(i -> ECHOES.add((AuResponse) i.getArgument(0))).when(exec).addAuResponse(any(AuResponse.class));
        ExecutionsCtrl.setCurrent(exec);
        when(startSession().getWebApp()).thenReturn(app);
        page = new PageImpl(LanguageDefinition.lookup("xul/html"), null, "/index.zul", null);
        ((PageCtrl) page).preInit();
        return page;
    }

    /**
     * UiVisualizer is not public, so it is built reflectively with the mocked execution and two
     * false flags.
     */
    private static Visualizer visualizer(Execution exec) throws Exception {
        Constructor<?> constructor = Class.forName("org.zkoss.zk.ui.impl.UiVisualizer")
                .getDeclaredConstructor(Execution.class, boolean.class, boolean.class);
        constructor.setAccessible(true);
        return (Visualizer) constructor.newInstance(exec, false, false);
    }

    public static Session startSession() {
        Map<String, Object> attributes = new HashMap<String, Object>();
        Session session = mock(Session.class);
        when(session.getAttribute(anyString())).thenAnswer(i -> attributes.get(i.getArgument(0)));
        when(session.setAttribute(anyString(), any())).thenAnswer(i -> attributes.put(i.getArgument(0), i.getArgument(1)));
        SessionsCtrl.setCurrent(session);
        return session;
    }

    /**
     * The program's start, as index.zul creates it.
     */
    public static MainWin startMainWin() throws Exception {
        // The steps run in this order: set the id, attach to a fresh page from start, then call
        // afterCompose. By the time afterCompose runs, the window can already reach its page and
        // desktop.
        MainWin win = new MainWin();
        win.setId("mainWin");
        win.setPage(start());
        win.afterCompose();
        return win;
    }

    public static <T extends Component> T find(Component root, String selector) {
        // Returns the first match. No match throws IndexOutOfBoundsException, and a T that does
        // not fit fails with ClassCastException where the result is assigned.
        @SuppressWarnings("unchecked")
        T comp = (T) Selectors.find(root, selector).get(0);
        return comp;
    }

    /**
     * The messages of the message boxes shown since start.
     */
    public static List<String> messages() {
        // Returns the live list, not a copy; the next start empties it.
        return MESSAGES;
    }

    /**
     * Runs the component's listeners of that event, as a user's action would.
     */
    public static void fire(Component target, String name, Object data) throws Exception {
        Event event;
        // The event class follows the name. onClick makes a MouseEvent and ignores data; onCheck
        // makes a CheckEvent whose data must be a non-null Boolean; any other name makes a plain
        // Event carrying data.
        if (Events.ON_CLICK.equals(name)) {
            event = new MouseEvent(name, target);
        } else if (Events.ON_CHECK.equals(name)) {
            event = new CheckEvent(name, target, (Boolean) data);
        } else {
            event = new Event(name, target, data);
        }
        fire(event);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static void fire(Event event) throws Exception {
        // Listeners run synchronously on the calling thread, in the order the component returns
        // them. An exception from one stops the rest and reaches the caller.
        for (EventListener listener : event.getTarget().getEventListeners(event.getName())) {
            listener.onEvent(event);
        }
    }

    public static void click(Component target) throws Exception {
        fire(target, Events.ON_CLICK, null);
    }

    /**
     * Delivers the echo events sent so far, as the browser does.
     */
    public static void runEchoes() throws Exception {
        // The queue is copied and cleared first, so echoes sent by listeners during this pass wait
        // for the next runEchoes call.
        List<AuResponse> echoes = new ArrayList<AuResponse>(ECHOES);
        ECHOES.clear();
        for (AuResponse echo : echoes) {
            // Responses other than AuEcho are dropped. An echo's raw data is read as target, event
            // name and payload, and AuEcho.getData converts the payload.
            if (echo instanceof AuEcho) {
                Object[] data = (Object[]) echo.getRawData();
                Component target = (Component) data[0];
                fire(target, (String) data[1], AuEcho.getData(target, data[2]));
            }
        }
    }

    public static void end() {
        ExecutionsCtrl.setCurrent(null);
        SessionsCtrl.setCurrent((Session) null);
    }
}
