/*
 * Stand-in: a small replacement for javafx.scene.layout.StackPaneBuilder, the JavaFX 8 builder
 * that later JavaFX releases dropped. It has only what the screens call:
 * StackPaneBuilder.create().children(nodes...).build().
 */
package javafx.scene.layout;

import javafx.scene.Node;

public class StackPaneBuilder {

	private Node[] children = new Node[0];

	protected StackPaneBuilder() {
	}

	public static StackPaneBuilder create() {
		return new StackPaneBuilder();
	}

	public StackPaneBuilder children(Node... children) {
		this.children = children;
		return this;
	}

	public StackPane build() {
		return new StackPane(children);
	}
}
