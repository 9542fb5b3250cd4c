/*
 * Protobuf parser for CallProto.FeedItemBuilder: parsePartialFrom builds it from the coded input
 * via its stream constructor; AbstractParser's parseFrom methods add the initialization check.
 */
package app.call.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

public final class FeedItemBuilderParser extends AbstractParser<CallProto.FeedItemBuilder>{
    @Override
    public CallProto.FeedItemBuilder parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return new CallProto.FeedItemBuilder(input, extensionRegistry, null);
    }
}
