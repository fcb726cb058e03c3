// The start: builds AppActivity under Robolectric through Host, then runs a script of static calls, one a line
// (mvn -q test -Dtest=AppLauncher -Dscript=examples/chat.calls [-Dgrant=false]).
package org.cocos2dx.javascript;

import android.app.Notification;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Store;

/**
 * Script lines: `Class.method(args)` with JSON literal args ("text", 12, true, null); Class is fully qualified or in
 * org.cocos2dx.javascript; the public static method of that name and arity is called. An argument `$` stands for
 * the value the last call returned. Lines starting with # are echoed. Store.setPaying is refused: only a test may call it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    /**
     * Group 1 is the class (dots and $ allowed), group 2 the method, and group 3 runs from the
     * first "(" to the last ")". Parentheses inside string arguments therefore survive, and a
     * trailing ";" is optional. For example, SocialSDK.joinChannel("table-7"); gives SocialSDK,
     * joinChannel and "table-7".
     */
    private static final Pattern CALL = Pattern.compile("([\\w.$]+)\\.(\\w+)\\((.*)\\)\\s*;?");

    @Test
    public void run() throws Exception {
        // Any grant value other than "false", including none, grants every permission in Host's
        // list before AppActivity is built.
        Host.start(!"false".equals(System.getProperty("grant")));
        // This is the value of $. Only a call whose method returns a value sets it, so void calls
        // and failed calls keep the previous one.
        Object last = null;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script", "examples/chat.calls")))) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println(line.startsWith("#") ? line : "> " + line);
            // The snapshot is taken before the call so the loop at the end can compare by
            // identity.
            List<Notification> before = Host.notifications();
            Matcher m = CALL.matcher(line);
            // Comment lines were already echoed as they stand, so they stop here before the call
            // pattern matters.
            if (line.startsWith("#")) {
                continue;
            } else if (!m.matches()) {
                System.out.println("! not a call");
                continue;
            }
            try {
                // Each argument that is only $, between commas or the ends, becomes the JSON of
                // last. For example, with last = 40, f($, "x") becomes f(40, "x"), and with no
                // value yet it becomes null. A $ inside a longer argument is left alone.
                String given = m.group(3).replaceAll("(^|,)\\s*\\$\\s*(?=,|$)", "$1" + Matcher.quoteReplacement(new Gson().toJson(last)));
                JsonArray args = JsonParser.parseString("[" + given + "]").getAsJsonArray();
                // Only the name and the argument count select the method; its parameter types then
                // drive conversion.
                Method method = find(m.group(1), m.group(2), args.size());
                Object[] values = new Object[args.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = arg(args.get(i), method.getParameterTypes()[i]);
                }
                Object result = method.invoke(null, values);
                // Lets the main-looper work and network threads started by the call finish, so
                // callbacks and notifications print under this line.
                Host.settle();
                if (method.getReturnType() != void.class) {
                    last = result;
                    boolean plain = result == null || result instanceof String || result instanceof Number || result instanceof Boolean;
                    System.out.println("= " + (plain ? result : new Gson().toJson(result)));
                }
            } catch (InvocationTargetException e) {
                // The called method itself threw. Work it posted beforehand is still settled, and
                // its own exception is printed, not the reflective wrapper.
                Host.settle();
                System.out.println("! " + e.getCause());
            } catch (ReflectiveOperationException | RuntimeException e) {
                System.out.println("! " + e);
            }
            for (Notification n : Host.notifications()) {
                if (before.stream().noneMatch(b -> b == n)) { // posted by this line, new or replacing one with its id
                    System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
                            + n.extras.getCharSequence(Notification.EXTRA_TEXT));
                }
            }
        }
    }

    private static Method find(String name, String method, int arity) throws ReflectiveOperationException {
        Class<?> c;
        try {
            // A dotted name is tried as written, then under org.cocos2dx.javascript. If that retry
            // fails, its exception goes to the caller.
            c = Class.forName(name.contains(".") ? name : "org.cocos2dx.javascript." + name);
        } catch (ClassNotFoundException e) {
            c = Class.forName("org.cocos2dx.javascript." + name);
        }
        if (c == Store.class && method.equals("setPaying")) {
            throw new IllegalAccessException("the store answers unpaid from every start; only a test may set it to pay");
        }
        // getMethods lists only public methods, inherited ones included.
        for (Method m : c.getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == arity && Modifier.isStatic(m.getModifiers())) {
                return m;
            }
        }
        throw new NoSuchMethodException(c.getName() + "." + method + " with " + arity + " parameters");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object arg(JsonElement v, Class<?> t) {
        if (v.isJsonNull()) {
            return null;
        } else if (t == int.class || t == Integer.class) {
            return v.getAsInt();
        } else if (t == long.class || t == Long.class) {
            return v.getAsLong();
        } else if (t == boolean.class || t == Boolean.class) {
            return v.getAsBoolean();
        } else if (t == double.class || t == Double.class) {
            return v.getAsDouble();
        } else if (t == float.class || t == Float.class) {
            return v.getAsFloat();
        } else if (t.isEnum()) {
            return Enum.valueOf((Class<Enum>) t, v.getAsString());
        }
        return v.getAsString();
    }
}
