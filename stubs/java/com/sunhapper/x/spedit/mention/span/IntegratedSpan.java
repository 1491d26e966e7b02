// Stand-in for SpEditText (com.sunhapper.x.spedit): marks a span whose text SpXEditText deletes as a whole.
package com.sunhapper.x.spedit.mention.span;

public interface IntegratedSpan {
}
