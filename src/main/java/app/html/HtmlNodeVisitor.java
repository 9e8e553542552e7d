/*
 * Declares two callbacks, head and tail, each receiving a jsoup node and its depth.
 */
package app.html;

import org.jsoup.nodes.Node;

public interface HtmlNodeVisitor {
    void head(Node node, int depth);
    void tail(Node node, int depth);
}
