package app.compose.touch;

import androidx.annotation.NonNull;

/**
 * One Compose node on a touch path: its composable name, layout id, test tag and text, and
 * whether its tag put it on the redacted or the allowed list.
 */
public class NodeDescriptor {
    @NonNull public final String name;
    public String layoutId;
    public String testTag;
    @NonNull public String text = "";
    public boolean redacted;
    public boolean allowed;

    public NodeDescriptor(@NonNull String name) {
        this.name = name;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public void setTestTag(String testTag) {
        this.testTag = testTag;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    @NonNull
    public String getText() {
        return text;
    }

    public void redact() {
        redacted = true;
    }

    public void allow() {
        allowed = true;
    }

    public boolean isRedacted() {
        return redacted;
    }

    public boolean isAllowed() {
        return allowed;
    }
}
